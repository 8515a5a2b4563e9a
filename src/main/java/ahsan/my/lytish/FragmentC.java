/*
 * Screen-light tab: a single button opens FullscreenActivity, and the title uses the bundled
 * Steinerlight font.
 */
package ahsan.my.lytish;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

public class FragmentC extends Fragment{
	
	ImageButton screenB;
	TextView screenName;
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_c, container, false);
        
       	  //Custom Fonts
           screenName = (TextView) v.findViewById(R.id.screen_screenlight);           
           Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Steinerlight.ttf");
         	  screenName.setTypeface(font);
         	  
       	 screenB = (ImageButton) v.findViewById(R.id.screenlight);
    	  screenB.setOnClickListener(new View.OnClickListener() {
  			
  			@Override
  			public void onClick(View v) { 			
  				// Starting this activity pauses MainActivity, whose onPause stops any strobe and,
  				// unless WAS_LIGHT_ON is set, turns off and releases the camera flash.
  				Intent i = new Intent(getActivity(),FullscreenActivity.class);
  				getActivity().startActivity(i);
  			}
  		});
             
        return v;
        
    }              
}
