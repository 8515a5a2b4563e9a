/*
 * Host activity. It keeps the screen on, runs full screen without a title, and swaps four tab
 * fragments into one container from four bottom buttons. The fragments are created once in
 * onCreate, and every switch reuses the same instances, while replacer tracks which button carries
 * the highlight. The camera is acquired through FlashLight on create and on resume. On pause, any
 * strobe is stopped and then, according to FlashLight.WAS_LIGHT_ON, the camera is either released
 * or the torch is left lit. FragmentB reads the static Vibrator.
 */
package ahsan.my.lytish;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

public class MainActivity extends Activity {						    			
	/**
	 * replacer is the button that currently carries the highlight. Each tab click resets it to the
	 * plain background before pointing it at the newly chosen button.
	 */
	ImageButton replacer, one,two, three,fourth;
	NotificationProvider npB;
	public static Vibrator vib;
 	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
       
 		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
       
        // Must come before setContentView; Android throws if a title feature is requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);        
        npB = new NotificationProvider();
        // Fullscreen Activity
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);                
        setContentView(R.layout.activity_main);
           // Opens the camera once the layout is set. The returned flag is not used here, and
           // FragmentB checks it again before strobing.
           FlashLight.getCamera();
       // Main Layout Instances
       final FragmentA fragA = new FragmentA();
       final FragmentB fragB = new FragmentB();
       final FragmentC fragC = new FragmentC();
       final FragmentD fragD = new FragmentD();

       
     // Button Objects
       one = (ImageButton) findViewById(R.id.first);
       two = (ImageButton) findViewById(R.id.second);
       three = (ImageButton) findViewById(R.id.third);
       fourth = (ImageButton) findViewById(R.id.fourth);
        
    // Highlighted Default Button       
       one.setBackgroundResource(R.drawable.round_back); 
       // Starts on the first button, matching the highlight just set and the Torch fragment added
       // below.
       replacer = (ImageButton)findViewById(R.id.first);  
       FragmentManager fm = getFragmentManager();
         // The Torch tab replaces any fragment restored with the saved state; later switches
         // replace it too.
         fm.beginTransaction().replace(R.id.container, fragA, "myFragmentA").commit();
             
	//HOME BUTTON
   one.setOnClickListener(new View.OnClickListener() {      	
   @Override
    public void onClick(View arg0) {                      
     FragmentManager fm = getFragmentManager();
     FragmentTransaction ft = fm.beginTransaction();
     ft.replace(R.id.container, fragA, "myFragmentA").commit();
     // Order matters: the old highlight is cleared before replacer moves. Clicking the tab that is
     // already selected therefore clears the same button and then highlights it again.
     replacer.setBackgroundResource(R.drawable.round);               
     replacer = (ImageButton) findViewById(R.id.first);  
     one.setBackgroundResource(R.drawable.round_back);
        
    }
    });
       
    // STROBE BUTTON
    two.setOnClickListener(new View.OnClickListener() {
			
	@Override
    public void onClick(View v) {		
     FragmentManager fm = getFragmentManager();
     FragmentTransaction ft = fm.beginTransaction();
     ft.replace(R.id.container, fragB, "myFragmentB").commit();     
     replacer.setBackgroundResource(R.drawable.round);  
     replacer = (ImageButton) findViewById(R.id.second);  
     two.setBackgroundResource(R.drawable.round_back); 
       	
    }
       });

   // SCREEN LIGHT BUTTON
   three.setOnClickListener(new View.OnClickListener() {
			
	@Override
     public void onClick(View v) {		
     FragmentManager fm = getFragmentManager();
     FragmentTransaction ft = fm.beginTransaction();
     ft.replace(R.id.container, fragC, "myFragmentC").commit();     
     replacer.setBackgroundResource(R.drawable.round);  
     replacer = (ImageButton) findViewById(R.id.third);  
     three.setBackgroundResource(R.drawable.round_back); 
       	
      }
  	});

  // ABOUT BUTTON
 fourth.setOnClickListener(new View.OnClickListener() { 	   			
  @Override
   public void onClick(View v) {   			   	
    FragmentManager fm = getFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    ft.replace(R.id.container, fragD, "myFragmentD").commit();     
    replacer.setBackgroundResource(R.drawable.round);  
    replacer = (ImageButton) findViewById(R.id.fourth);  
    fourth.setBackgroundResource(R.drawable.round_back);
    		
        }
    });     	                
  }           
         
    @Override
    protected void onPause() {
       super.onPause();
       
   	 // Stops the strobe first, so its timer cannot toggle the light after the camera is released
   	 // below.
   	 if (FlashLight.timer != null)
    	 FlashLight.killTimer();       
   	    // If WAS_LIGHT_ON is false, the light goes off and the camera is released. If it is true
   	    // and the light is currently off, for example because a strobe stopped in its dark phase,
   	    // the torch is turned back on.
   	    if (!FlashLight.WAS_LIGHT_ON) {
   	    	if (FlashLight.mCamera != null) {      		    	
   		    	FlashLight.turnOffLight();
   		 		FlashLight.releaseCamera();   		    
   	    	}
   	    	} else if (!FlashLight.IS_LIGHT_ON) {
   		    	FlashLight.turnOnLight();
   	   		 }
   	    
    } 
    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the camera released in onPause; getCamera does nothing if the camera is still
        // held.
        FlashLight.getCamera();
       
    }
    
 }
