/*
 * Sends a libGDX HTTP request to a response listener, and cancels it by request object.
 */
package connect.wordgame.adventure.puzzle.json;

import com.badlogic.gdx.Net;

public interface Net2 {
	public void sendHttpRequest (Net.HttpRequest httpRequest, Net.HttpResponseListener httpResponseListener);

	public void cancelHttpRequest (Net.HttpRequest httpRequest);
}
