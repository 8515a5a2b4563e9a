/*
 * About tab. Its buttons open social profiles, the store listing, a share chooser and a credits
 * dialog. The two social buttons first try an app-specific URI and fall back to the web page if
 * starting it throws. The rating link shows a toast when no app handles the store URI. Only the
 * title gets the custom font.
 */
package ahsan.my.lytish;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class FragmentD extends Fragment {
	 TextView screenname, ourPeople, rate, share;
	 ImageButton facebook, twitter;
	 
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_d, container, false);
        
        //Custom Fonts
        screenname = (TextView) v.findViewById(R.id.about_screenname); 
        rate = (TextView) v.findViewById(R.id.rate);
        share = (TextView) v.findViewById(R.id.share);
        facebook = (ImageButton) v.findViewById(R.id.facebook);
        twitter = (ImageButton) v.findViewById(R.id.twitter);
        ourPeople = (TextView) v.findViewById(R.id.our_people);
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Steinerlight.ttf");   
        screenname.setTypeface(font);
        
        // Social
        facebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any exception, such as ActivityNotFoundException when no installed app handles
				// the fb scheme, sends the user to the web profile instead.
				try {
			    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/0000000000000000"));
			    startActivity(intent);
				} catch(Exception e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplelabs")));					
				}
			    
			}
		});
        twitter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses the same fallback as the Facebook button, this time for the twitter scheme.
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=0000000000"));
					startActivity(intent);
				} catch(Exception e) {
			        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/examplelabs")));
				}
			}
		});
        
        // Rating App
        rate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Builds the store URI from this app's own package name, so no listing id is
				 // hard-coded.
				 Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
				    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				    try {
				        getActivity().startActivity(goToMarket);
				    } catch (ActivityNotFoundException e) {
				        Toast.makeText(getActivity(), "Couldn't launch the PlayStore", Toast.LENGTH_LONG).show();
				    	}
				}
		});
        
        // Sharing App
        share.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				// createChooser makes the system show the app picker every time instead of using a
				// remembered default.
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				String shareBody = "I'm using Lytish to lighten up my dark moments. Give it a try http://share.example/app. ";
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
				startActivity(Intent.createChooser(sharingIntent, "Share via"));				
			}
		});
        ourPeople.setOnClickListener(new View.OnClickListener() {     	
			@Override
			public void onClick(View v) {
				// Inflated with no parent and set as the dialog's whole content. The builder is
				// given the activity, because a dialog needs an activity window to attach to.
				LayoutInflater factory = LayoutInflater.from(getActivity().getApplicationContext());  
		        View view = factory.inflate(R.layout.credits_dialog,null);
		        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		        builder.setView(view).create()
		        .show();
			}
		});
        return v;
             
    }
}
