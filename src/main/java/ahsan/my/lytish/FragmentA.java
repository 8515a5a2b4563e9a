/*
 * Torch tab. A button starts or stops TorchService according to FlashLight.IS_LIGHT_ON, and a
 * checkbox offers an auto shut-off countdown; the checkbox is shown only after the button has
 * turned the torch on. Ticking the box opens a duration dialog that creates a MyCountDownTimer and
 * keeps it in the timer field. Each tick rewrites the checkbox label, and when the countdown
 * finishes the service is stopped. Unticking opens a dismiss dialog that cancels the countdown.
 * The timer field and isTimerStarted are shared by the click handlers, both dialogs and the
 * torch-off path.
 */
package ahsan.my.lytish;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

public class FragmentA extends Fragment{
	private ImageButton torchButton;
	private TextView screenname;
	private CheckBox checkB;	
	/**
	 * Set to true as soon as a duration is chosen. It decides whether a click on the checkbox
	 * opens the duration dialog or the dismiss dialog.
	 */
	private boolean isTimerStarted = false;
	/**
	 * The running auto shut-off countdown, or null when none is set.
	 */
	private CountDownTimer timer;
    
	@Override	
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_a, container, false);
         //Custom Fonts        
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Steinerlight.ttf");
        screenname = (TextView) v.findViewById(R.id.torch_screenname);
        screenname.setTypeface(font);              
        torchButton = (ImageButton)v.findViewById(R.id.torch_button);          
        torchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				// The torch state comes from the static flag in FlashLight, not from this button's
				// image, so each click acts on the light's actual state.
				if(FlashLight.IS_LIGHT_ON) {
					torchButton.setImageResource(R.drawable.light_off);
					getActivity().getApplicationContext().stopService(new Intent(getActivity(), TorchService.class));
					checkB.setVisibility(View.INVISIBLE);
					// Cancelling the countdown here stops a later onFinish from stopping the
					// service again, and the checkbox, label and isTimerStarted are reset to match.
					if (timer != null) {
						timer.cancel();
						timer = null;
						isTimerStarted = false;
						checkB.setChecked(false);  
						checkB.setText("Auto Shut-Off   (00:00)");
					}		     
				} else {
					// The checkbox is offered only while the torch is on, because the only thing
					// the countdown does when it finishes is stop the service.
					checkB.setVisibility(View.VISIBLE);
					torchButton.setImageResource(R.drawable.light_on); 
					getActivity().getApplicationContext().startService(new Intent(getActivity(), TorchService.class));
				}
			}
		});
        checkB = (CheckBox) v.findViewById(R.id.checkbox);
        checkB.setTypeface(font);        
        checkB.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// A tick with no countdown running asks for a duration. Any other click, including
				// an untick, goes to the dismiss dialog. isTimerStarted is cleared straight away,
				// because showing the dialog does not wait for the user's choice.
				if (checkB.isChecked() && !isTimerStarted) {
					showDialog(v);					
				}
					else {
						showCancelDialog(v);
						isTimerStarted = false;
					
				}					
			}
		});
        return v;
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Sets the button image from the live flag when the activity is created. onResume then
		// sets it again from WAS_LIGHT_ON.
		if (FlashLight.IS_LIGHT_ON) {
			 torchButton.setImageResource(R.drawable.light_on);
		 }else{
			 torchButton.setImageResource(R.drawable.light_off);
		 }
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Restores the button image and the checkbox visibility from WAS_LIGHT_ON rather than from
		// IS_LIGHT_ON.
		if (FlashLight.WAS_LIGHT_ON) {
			torchButton.setImageResource(R.drawable.light_on);
	   	 	checkB.setVisibility(View.VISIBLE);
		} else {
			torchButton.setImageResource(R.drawable.light_off);		
		 	checkB.setVisibility(View.INVISIBLE);
		}
		
		
	}
  
  /**
   * Shows a list of five durations that cannot be dismissed by tapping outside. The chosen index
   * sets the countdown length in milliseconds, with a tick every 1000 ms, and marks the countdown
   * as started.
   */
  public void showDialog(View v) {
	   final CharSequence[] items = {"1 Minute", "10 Minutes", "15 Minutes", "30 Minutes", "60 Mintues"};    
	 AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	    builder.setTitle("AFTER...");
	    builder.setCancelable(false);
	    builder.setItems(items, new DialogInterface.OnClickListener() {
	   	 @Override	         
	         public void onClick(DialogInterface dialog, int which) {	   		   
	             // which is the item index: 0 gives 60000 ms (1 minute), 1 gives 600000, 2 gives
	             // 900000, 3 gives 1800000 and 4 gives 3600000 (60 minutes).
	             switch (which) {	             
	                 case 0:	                	 
	                	 timer = new MyCountDownTimer (60000, 1000);
	                	 timer.start();
	                	 isTimerStarted = true;                  	
	                     break;	                 
	                 case 1:
	                	 timer = new MyCountDownTimer (600000, 1000);
	                	 timer.start();
	                	 isTimerStarted = true;	                	 
                     break;
	                 case 2:
	                	 timer = new MyCountDownTimer (900000, 1000);
	                	 timer.start();
	                	 isTimerStarted = true;	                	 	                	 	                	 
                     break;
	                 case 3:
	                	 timer = new MyCountDownTimer (1800000, 1000);
	                	 timer.start();
	                	 isTimerStarted = true;
                     break;
	                 case 4: 
	                	 timer = new MyCountDownTimer (3600000, 1000);
	                	 timer.start();
	                	 isTimerStarted = true;	                	 
                     break;
	             }
	             // Leaves the box unticked if no case started a countdown.
	             if(!isTimerStarted)
                 checkB.setChecked(false);
	         }	        
	     });
	    // The click that opened this dialog has already ticked the box, so backing out unticks it.
	    builder.setNegativeButton("Back", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				checkB.setChecked(false);			
			}
		});
	    
	    builder.show();
  }  
  
	/**
	 * Offers one item that cancels the countdown, resets the label to 00:00 and drops the timer
	 * reference so a new countdown can be set.
	 */
	public void showCancelDialog(View v) {
		   final CharSequence[] items = {"Dismiss Auto-ShutOff"};    
	    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	    builder.setCancelable(false);	    
	    builder.setTitle("DISMISS");
	    builder.setItems(items, new DialogInterface.OnClickListener() {	     
	         public void onClick(DialogInterface dialog, int which) {
	             switch (which) {
	             
	                 case 0:
	                     timer.cancel();                    
	                     checkB.setText("Auto Shut-Off   (00:00)");
	                     timer = null;
	                     break;
	             }
	         }
	     });
	    // The click that opened this dialog unticked the box, so backing out ticks it again; the
	    // countdown has not been cancelled and keeps running.
	    builder.setNegativeButton("Back", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				checkB.setChecked(true);			
			}
		});
	    builder.show();
  }  
  
  /**
   * An inner class, so its callbacks reach the checkB field of the fragment that created it.
   */
  private class MyCountDownTimer extends CountDownTimer {   
  public MyCountDownTimer(long startTime, long interval) {
      super(startTime, interval);
  }
  @Override
  public void onFinish() {      
	   // Uses the checkbox's context: getActivity() is null while another tab is shown.
	   Intent i = new Intent(checkB.getContext().getApplicationContext(),TorchService.class);	   
	   checkB.setText("Auto Shut-Off   (00:00)");
	   checkB.getContext().stopService(i);
  }
  @Override
  public void onTick(long millisUntilFinished) {     
      // Splits the remaining time into whole minutes and leftover seconds. For example, 125000 ms
      // gives 2 minutes and 125 - 120 = 5 seconds, shown as 02:05.
      String hms = String.format("%02d:%02d", 
      TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
      TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - 
      TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
      System.out.println(hms); 
      checkB.setText("Auto Shut-Off   "+hms);
  }
 }
}
