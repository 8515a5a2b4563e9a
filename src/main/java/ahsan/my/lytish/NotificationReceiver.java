/*
 * Handles the notification's tap broadcast by stopping TorchService, using the same stopService
 * call as FragmentA's torch button.
 */
package ahsan.my.lytish;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		Intent i = new Intent(context,TorchService.class);
		context.stopService(i);
		
	}

}
