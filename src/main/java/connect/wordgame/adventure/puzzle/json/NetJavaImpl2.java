/*
 * Sends HTTP requests through HttpURLConnection. sendHttpRequest configures the connection on the
 * caller's thread, then a pooled task writes any body, connects and gives an HttpClientResponse2
 * to the listener. While a request is in flight its connection and listener sit in two maps keyed
 * by the request; completion, failure and cancellation all remove both entries, and a task whose
 * listener has been removed calls nothing.
 */
package connect.wordgame.adventure.puzzle.json;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * libGDX's NetJavaImpl with HttpClientResponse2 as the response: requests run on a pool of up to
 * maxThreads daemon threads, and the listener is called on that thread.
 */
public class NetJavaImpl2 implements Net2 {
    private final ThreadPoolExecutor executor;
    private final Map<Net.HttpRequest, HttpURLConnection> connections = new ConcurrentHashMap<>();
    private final Map<Net.HttpRequest, Net.HttpResponseListener> listeners = new ConcurrentHashMap<>();

    public NetJavaImpl2(int maxThreads) {
        // No core threads and a SynchronousQueue mean nothing waits in a queue: once maxThreads
        // tasks are running, a further submit is rejected and the outer catch reports it to the
        // listener as a failure. Idle threads end after 60 seconds.
        executor = new ThreadPoolExecutor(0, maxThreads, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), r -> {
            Thread thread = new Thread(r, "NetThread");
            thread.setDaemon(true);
            return thread;
        });
    }

    @Override
    public void sendHttpRequest(final Net.HttpRequest httpRequest, final Net.HttpResponseListener httpResponseListener) {
        // A request without a URL fails at once on the caller's thread and never enters the maps.
        if (httpRequest.getUrl() == null) {
            httpResponseListener.failed(new GdxRuntimeException("can't process a HTTP request without URL set"));
            return;
        }
        try {
            final String method = httpRequest.getMethod();
            String url = httpRequest.getUrl();
            String content = httpRequest.getContent();
            if ((method.equalsIgnoreCase(Net.HttpMethods.GET) || method.equalsIgnoreCase(Net.HttpMethods.HEAD))
                    && content != null && !content.isEmpty()) {
                url += "?" + content;
            }
            final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Only POST, PUT and PATCH send a body; for any other method the content is used only
            // as the GET or HEAD query.
            final boolean doingOutput = method.equalsIgnoreCase(Net.HttpMethods.POST)
                    || method.equalsIgnoreCase(Net.HttpMethods.PUT) || method.equalsIgnoreCase(Net.HttpMethods.PATCH);
            connection.setDoOutput(doingOutput);
            connection.setDoInput(true);
            connection.setRequestMethod(method);
            connection.setInstanceFollowRedirects(httpRequest.getFollowRedirects());
            for (Map.Entry<String, String> header : httpRequest.getHeaders().entrySet()) {
                connection.addRequestProperty(header.getKey(), header.getValue());
            }
            // One timeout value, in milliseconds, applies to both connecting and reading.
            connection.setConnectTimeout(httpRequest.getTimeOut());
            connection.setReadTimeout(httpRequest.getTimeOut());
            // Stored before the task is submitted, so a cancel issued right away can still find
            // the connection.
            connections.put(httpRequest, connection);
            listeners.put(httpRequest, httpResponseListener);
            executor.submit(() -> {
                try {
                    if (doingOutput) {
                        String contentAsString = httpRequest.getContent();
                        InputStream contentAsStream = httpRequest.getContentStream();
                        // A string body takes precedence and is written as UTF-8; the stream is
                        // sent only when there is no string.
                        if (contentAsString != null) {
                            OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream(), "UTF8");
                            try {
                                writer.write(contentAsString);
                            } finally {
                                StreamUtils.closeQuietly(writer);
                            }
                        } else if (contentAsStream != null) {
                            OutputStream os = connection.getOutputStream();
                            try {
                                StreamUtils.copyStream(contentAsStream, os);
                            } finally {
                                StreamUtils.closeQuietly(os);
                            }
                        }
                    }
                    connection.connect();
                    HttpClientResponse2 response = new HttpClientResponse2(connection);
                    // Looked up again rather than captured, so a request cancelled before this
                    // point gets no second callback.
                    Net.HttpResponseListener listener = listeners.get(httpRequest);
                    if (listener != null) {
                        listener.handleHttpResponse(response);
                    }
                } catch (Exception e) {
                    connection.disconnect();
                    Net.HttpResponseListener listener = listeners.get(httpRequest);
                    if (listener != null) {
                        listener.failed(e);
                    }
                } finally {
                    remove(httpRequest);
                }
            });
        } catch (Exception e) {
            // Setup errors, such as a malformed URL, an unknown method or a rejected submit, are
            // reported on the caller's thread after the maps are cleared.
            remove(httpRequest);
            httpResponseListener.failed(e);
        }
    }

    @Override
    public void cancelHttpRequest(Net.HttpRequest httpRequest) {
        Net.HttpResponseListener listener = listeners.get(httpRequest);
        if (listener != null) {
            HttpURLConnection connection = connections.get(httpRequest);
            // Removed before cancelled is called, so the running task then finds no listener and
            // calls nothing.
            remove(httpRequest);
            if (connection != null) {
                connection.disconnect();
            }
            listener.cancelled();
        }
    }

    private void remove(Net.HttpRequest httpRequest) {
        connections.remove(httpRequest);
        listeners.remove(httpRequest);
    }
}
