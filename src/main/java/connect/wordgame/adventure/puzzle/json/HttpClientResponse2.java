/*
 * Adapts one HttpURLConnection to libGDX's Net.HttpResponse. The constructor captures the status
 * code once, and every body accessor reads from the same connection, falling back to the error
 * stream when the normal input stream fails. getResult and getResultAsString read the whole body
 * and close the stream they used.
 */
package connect.wordgame.adventure.puzzle.json;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

class HttpClientResponse2 implements Net.HttpResponse {

	private final HttpURLConnection connection;

	private HttpStatus status;

	public HttpClientResponse2(HttpURLConnection connection) throws IOException {
		this.connection = connection;
		try {
			// Reading the response code waits for the response headers; an IOException here leaves
			// status -1 instead of failing construction.
			this.status = new HttpStatus(connection.getResponseCode());
		} catch (IOException e) {
			this.status = new HttpStatus(-1);
		}
	}

	@Override
	public byte[] getResult() {
		InputStream input = getInputStream();

		if (input == null) {
			return StreamUtils.EMPTY_BYTES;
		}

		try {
			// Content length is -1 when the server sends none, and the copy clamps that to a zero
			// initial buffer.
			return NStreamUtils.copyStreamToByteArray(input, connection.getContentLength());
		} catch (IOException e) {
			return StreamUtils.EMPTY_BYTES;
		} finally {
			StreamUtils.closeQuietly(input);
		}
	}

	@Override
	public String getResultAsString() {
		InputStream input = getInputStream();

		if (input == null) {
			return "";
		}

		try {
			// Decodes with the platform default charset, since no charset name is passed.
			return NStreamUtils.copyStreamToString(input, connection.getContentLength());
		} catch (IOException e) {
			return "";
		} finally {
			StreamUtils.closeQuietly(input);
		}
	}

	@Override
	public InputStream getResultAsStream() {
		// Unlike the other body getters, this hands the caller the open stream, and the caller
		// must close it.
		return getInputStream();
	}

	@Override
	public HttpStatus getStatus() {
		return status;
	}

	@Override
	public String getHeader(String name) {
		return connection.getHeaderField(name);
	}

	@Override
	public Map<String, List<String>> getHeaders() {
		return connection.getHeaderFields();
	}

	private InputStream getInputStream() {
		try {
			return connection.getInputStream();
		} catch (IOException e) {
			// An error status makes getInputStream throw, so the body comes from the error stream;
			// that may be null, which the callers turn into an empty result.
			return connection.getErrorStream();
		}
	}
}
