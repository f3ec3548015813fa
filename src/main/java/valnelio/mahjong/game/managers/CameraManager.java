package valnelio.mahjong.game.managers;

import android.app.Activity;

import valnelio.mahjong.game.dimensions.CameraDims;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.SmoothCamera;

public class CameraManager {

	/**Camera object associated with the separate scene of this activity.
	 * 
	 */
	private Camera camera;
	
	public void setCamera(SmoothCamera c) {
		camera = c;
	}
	
	public Camera getCamera() {
		return camera;
	}
	
	/** Creates a new camera of the proper height, used as the camera 
	 * for this game.
	 * 
	 * @param activity Activity with this camera
	 */
	public void createNewCamera(Activity activity) {
		// Writes the shared CameraDims.Height, which other managers read. This must run before
		// anything sizes itself to the camera. The result is truncated to an int.
		CameraDims.Height = (int) CameraDims.CalculateScreenDimensions(activity, CameraDims.Width);
		// Replaces any camera passed in through setCamera.
		camera = new Camera(0, 0, CameraDims.Width, CameraDims.Height);
	}
}
