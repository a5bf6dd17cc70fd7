package com.framework.common.net;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * Blocking HTTP helpers over java.net; callers run them on a worker thread.
 */
public final class Net {
	/** Code passed to NetResponse when the server answered 200. */
	public static final int RESPONSE_OK = 1;
	/** Code passed to NetResponse when the request failed; the value is the reason. */
	public static final int RESPONSE_FAILED = 0;
	/** System property naming the URL whose Date header gives the network time. */
	public static final String TIME_URL_PROPERTY = "net.time.url";
	private static final int TIMEOUT = 15000;

	public interface NetResponse {
		void response(int responseCode, String responseValue);
	}

	public interface DownLoadEventHandler {
		void downloadProgress(int downloaded, int total);

		void downloadComplete(File file);

		void downloadFailed(String errorMsg);
	}

	private Net() {
	}

	private static HttpURLConnection open(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	private static String readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		in.close();
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * Posts the form url-encoded (gzip-compressed when compress is set) and answers through
	 * response: RESPONSE_OK with the body, or RESPONSE_FAILED with the reason.
	 */
	public static void postData(String url, HashMap<String, String> form, NetResponse response, boolean compress) {
		int code = RESPONSE_FAILED;
		String value;
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> e : form.entrySet()) {
				if (body.length() > 0) body.append('&');
				body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = open(url);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			if (compress) conn.setRequestProperty("Content-Encoding", "gzip");
			OutputStream out = compress ? new GZIPOutputStream(conn.getOutputStream()) : conn.getOutputStream();
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			out.close();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				code = RESPONSE_OK;
				value = readAll(conn.getInputStream());
			} else {
				value = conn.getResponseCode() + " " + conn.getResponseMessage();
			}
			conn.disconnect();
		} catch (Exception e) {
			value = String.valueOf(e);
		}
		if (response != null) response.response(code, value);
	}

	/**
	 * Saves the body of url to dest, reporting progress to handler (may be null). Returns false
	 * when the download failed; a partial file is removed.
	 */
	public static boolean httpDownload(String url, File dest, DownLoadEventHandler handler) {
		try {
			HttpURLConnection conn = open(url);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				String reason = conn.getResponseCode() + " " + conn.getResponseMessage();
				conn.disconnect();
				throw new Exception(reason);
			}
			int total = conn.getContentLength();
			File dir = dest.getParentFile();
			if (dir != null && !dir.exists()) dir.mkdirs();
			InputStream in = conn.getInputStream();
			OutputStream out;
			try {
				out = new FileOutputStream(dest);
			} catch (Exception ex) {
				in.close();
				conn.disconnect();
				throw ex;
			}
			byte[] buffer = new byte[8192];
			int done = 0;
			try {
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
					done += n;
					if (handler != null) handler.downloadProgress(done, total);
				}
			} finally {
				out.close();
				in.close();
				conn.disconnect();
			}
			if (handler != null) handler.downloadComplete(dest);
			return true;
		} catch (Exception e) {
			dest.delete();
			if (handler != null) handler.downloadFailed(String.valueOf(e));
			return false;
		}
	}

	/**
	 * The body of a GET on url; empty when the request fails.
	 */
	public static CharSequence getUrlResponseContent(String url) {
		StringBuilder sb = new StringBuilder();
		try {
			HttpURLConnection conn = open(url);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				sb.append(readAll(conn.getInputStream()).trim());
			}
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb;
	}

	/**
	 * The last path segment of url, without its query: "http://h/a/b.png?x=1" gives "b.png".
	 */
	public static String getFileNameFromUrl(String url) {
		String path = url;
		int query = path.indexOf('?');
		if (query >= 0) path = path.substring(0, query);
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * Milliseconds from the Date header of the server named by the net.time.url property; the
	 * device clock when no server is set or it gives no date.
	 */
	public static long getNetworkTime() {
		String url = System.getProperty(TIME_URL_PROPERTY);
		if (url != null) {
			try {
				HttpURLConnection conn = open(url);
				conn.setRequestMethod("HEAD");
				long date = conn.getDate();
				conn.disconnect();
				if (date > 0) return date;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return System.currentTimeMillis();
	}
}
