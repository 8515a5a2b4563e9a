package ahsan.my.lytish;

import android.hardware.Camera;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Process-wide torch state shared by the fragments and MainActivity; there is a single camera
 * handle for the whole app.
 */
public class FlashLight{
 public static boolean IS_LIGHT_ON = false;
 public static boolean WAS_LIGHT_ON = false;
 public static Camera mCamera = null; 
 private static Camera.Parameters mParams = null;
 public static java.util.Timer timer;
 
 
 //Initialize Camera
 public static boolean getCamera() {
	 // Returns false only when Camera.open throws. An already open camera is reused and counts as
	 // success.
	 boolean flash = true;
     if (mCamera == null) {
         try {
             mCamera = Camera.open();
             if (mCamera != null) {
             mParams = mCamera.getParameters();
             mCamera.startPreview();
         	}              
         } catch (RuntimeException e) {
             flash = false;
         	}
     }
     return flash;
 }
 
 // Toggle light
 public static void turnOnLight(){
     // Requires a successful getCamera first; mParams and mCamera are null before that and after
     // releaseCamera.
     mParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
     mCamera.setParameters(mParams);      
         IS_LIGHT_ON = true;
 }
 public static void turnOffLight(){
     mParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
     mCamera.setParameters(mParams);
    	 IS_LIGHT_ON = false;
 } 

 // Destroy System
 public static synchronized void killTimer() { 
	 // Cancel, purge and then null, so callers can test timer != null to know whether a strobe is
	 // running. Synchronized with the toggle, which it waits for and which then sees no timer.
	 if (timer != null) {
	 	timer.cancel();
	 	timer.purge();
	 	timer = null;
     }
 }
 public static void releaseCamera() {    
     mCamera.stopPreview();
     mCamera.release();          
     mCamera = null;        
     mParams = null;            
 }
 
 // Strobe
 public static void strobe(int milliseconds) {
	 
	 // Only one strobe task ever runs, because any previous one is cancelled first.
	 killTimer();
	 if (timer == null) {   
         timer = new java.util.Timer();	
     }
	  // Delay 0 gives an immediate first toggle, and each period flips the light once. strobe(500)
	  // toggles every 500 ms, so one full on-off cycle takes 1000 ms.
	  timer.scheduleAtFixedRate(new TimerTask(){  
	  @Override                                         
	     public void run() {
		 // Runs on the Timer's own thread, not the UI thread; a toggle after killTimer is skipped,
		 // as the caller may go on to release the camera.
		 synchronized (FlashLight.class) {
		 if (timer == null) return;
		 if (IS_LIGHT_ON) {
               turnOffLight();
		 	} else {
               turnOnLight();
		 	}
		 }
		 }
	 },0, milliseconds);
       
}                      
}
