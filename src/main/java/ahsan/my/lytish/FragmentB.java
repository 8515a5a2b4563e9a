/*
 * Strobe tab. A seek bar picks one of eight bands, and its label updates while the bar moves, but
 * the flash strobe changes only when the finger is lifted. Each band maps to a toggle period
 * passed to FlashLight.strobe, whose timer flips the torch on and off; the lowest band stops any
 * running strobe. val carries the last progress from onProgressChanged to onStopTrackingTouch, and
 * both methods use the same thresholds: 3, 10, 20, 30, 40, 50 and 60.
 */
package ahsan.my.lytish;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

public class FragmentB extends Fragment{
	/**
	 * The last seek bar progress. It starts at 1, so an untouched bar sits in the off band.
	 */
	Integer val;
	TextView screenname;
	TextView textview;
	SeekBar seekbar;
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_b, container, false);        
   	 val = 1; 	 
  	  
  
   	   //Custom Fonts
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Steinerlight.ttf");
        screenname = (TextView) v.findViewById(R.id.strobe_screenname); 
        screenname.setTypeface(font);   
        textview = (TextView) v.findViewById(R.id.textview);
        textview.setTypeface(font);    
       	seekbar = (SeekBar)v.findViewById(R.id.seekBar1);
       	
       	//Progress Bar Adjustments Computations 
            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
         	   
                 @Override
                 public void onStartTrackingTouch(SeekBar seekBar) {	
               	  
               	 }
   					
                 @Override
                 public void onStopTrackingTouch(SeekBar seekBar) {             	
                	 // getCamera runs first and opens the camera if none is held, even on a device
                	 // whose package manager reports no camera flash. Both checks must pass before
                	 // the strobe is changed.
                	 if (FlashLight.getCamera() && getActivity().getPackageManager().hasSystemFeature(
		                     PackageManager.FEATURE_CAMERA_FLASH)) {   
                		 // Off band: a running strobe is stopped and the light is left as
                		 // WAS_LIGHT_ON says; if the light should stay off, the camera is also
                		 // released. If no strobe is running, nothing changes.
                		 if (val <= 3) {                    	
                			 if (FlashLight.timer != null) {
                				 // killTimer sets FlashLight.timer to null, so a toggle already
                				 // waiting on the lock returns without overriding the light state
                				 // set next.
                				 FlashLight.killTimer();                				
                				 if(FlashLight.WAS_LIGHT_ON) {     	                		    							
                					 FlashLight.turnOnLight();
                				 }else{                			 
                					 FlashLight.turnOffLight();
                					 FlashLight.releaseCamera();
                				 }
                			 }
                		 	} else if(val <=10){                		                  	         
                			 // Each band passes the milliseconds between toggles, shorter for
                			 // higher bands. For example, releasing at progress 35 falls in the 31
                			 // to 40 band and calls strobe(500). strobe cancels any earlier timer
                			 // before scheduling, so a new band replaces the old rate.
                			 FlashLight.strobe(2000);               			
                		 	} else if(val <= 20) {                  
                			 FlashLight.strobe(1250);               			 
                		 	 } else if(val <= 30) {                 		
                		 		 FlashLight.strobe(1000);                		         				
                			 	} else if(val <= 40) {           			 		 
                			 		 FlashLight.strobe(500);             			 						
                				 	} else if(val <= 50) {        			 		
                				 		 FlashLight.strobe(200);            			 		 
                				 		} else if(val <= 60) {                			   	
                				 			FlashLight.strobe(100);                				 				      			
                	     				} else {             	    			   	
                	    					FlashLight.strobe(50);            				 		 
                				 		}
                	} else {
            		Toast.makeText(getActivity(), "LED is not available", Toast.LENGTH_SHORT).show();                 		 
                 }                            		   
                }
   				 
                 @Override
                 public void onProgressChanged(SeekBar seekBar, int progress,
                         boolean fromUser) {
                	  // Uses the Vibrator that MainActivity.onCreate stores statically, giving 20
                	  // ms of feedback on every progress change, whether or not the user made it.
                	  MainActivity.vib.vibrate(20);
                	 val = progress;
                	 // Uses the same bands as onStopTrackingTouch, so the label matches the band a
                	 // release at this position would pick. For example, progress 35 reads 2
                	 // Hertz.
                	 if (val <= 3) {
                		 textview.setText("OFF");                    		
                	 	} else if (val <= 10) {                		
                	 		textview.setText("0.5 Hertz");                    		 							
                		 	} else if (val <= 20) {                   			
                		 		textview.setText("0.8 Hertz");                		
                			 	} else if (val <= 30) {                 	
                			 		textview.setText("1 Hertz");
                				 	} else if (val <= 40) {                             		 	
                				 		textview.setText("2 Hertz");                            		 			                                                 
                					 	} else if (val <= 50) {                            		
                					 		textview.setText("5 Hertz");                            		 							
                						 	} else if (val <= 60) {                            		
                						 		textview.setText("10 Hertz");                            		     			                                                             
                	     					} else {
                	    					 	textview.setText("20 Hertz");                      		 				                            		 	  											                                                   
                   						}					             	            	     					
                	 }
   			}); 
       		    
		return v;        

    }  
}
