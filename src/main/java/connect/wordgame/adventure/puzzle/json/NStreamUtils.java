package connect.wordgame.adventure.puzzle.json;

import com.badlogic.gdx.utils.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

public class NStreamUtils {

	public static final int DEFAULT_BUFFER_SIZE = 1024 * 4;

	/**
	 * Reads given InputStream to byte[].
	 * 
	 * @param input stream to read
	 * @param bufferSize initial size of the output buffer
	 * @return the bytes read
	 * @throws IOException
	 */
	public static byte[] copyStreamToByteArray(InputStream input, int bufferSize) throws IOException {

		// Length -1 (unknown) becomes 0; the size only presizes the buffer, and the stream is read
		// to the end regardless.
		ByteArrayOutputStream output = new OptimizedByteArrayOutputStream(Math.max(0, bufferSize));
		StreamUtils.copyStream(input, output);

		return output.toByteArray();
	}

	public static String copyStreamToString(InputStream input) throws IOException {
		// available() is only an estimate of readable bytes and only presizes the writer; the
		// whole stream is still read.
		return copyStreamToString(input, input.available(), null);
	}

	/**
	 * Reads given InputStream to String.
	 * 
	 * @param input stream to read
	 * @param bufferSize initial size of the output buffer
	 * @param charset charset name, or null for the platform default
	 * @return the text read
	 * @throws IOException
	 */
	public static String copyStreamToString(InputStream input, int bufferSize, String charset) throws IOException {
		// A null charset uses the platform default, so decoding can differ between devices.
		InputStreamReader reader = charset == null ? new InputStreamReader(input) : new InputStreamReader(input, charset);
		StringWriter writer = new StringWriter(Math.max(0, bufferSize));

		char buffer[] = new char[DEFAULT_BUFFER_SIZE];
		int read;
		while ((read = reader.read(buffer)) != -1) {
			writer.write(buffer, 0, read);
		}

		return writer.toString();
	}

	/**
	 * Reads given InputStream to String.
	 * 
	 * @param input stream to read
	 * @param bufferSize initial size of the output buffer
	 * @return the text read
	 * @throws IOException
	 */
	public static String copyStreamToString(InputStream input, int bufferSize) throws IOException {
		return copyStreamToString(input, bufferSize, null);
	}

	public static class OptimizedByteArrayOutputStream extends ByteArrayOutputStream {
		public OptimizedByteArrayOutputStream (int initialSize) {
			super(initialSize);
		}

		@Override
		public synchronized byte[] toByteArray () {
			// avoid a copy when the buffer is exactly full
			if (count == buf.length)
				return buf;
			return super.toByteArray();
		}

		/**
		 * Only the first size() bytes are valid; the array may be longer.
		 */
		public byte[] getBuffer () {
			return buf;
		}
	}
}
