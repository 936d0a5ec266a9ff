/*
 * Sends HTTP requests through HttpURLConnection and turns every outcome into an HttpResponse
 * instead of throwing. get and sendData follow the same path: openConnection picks a direct or
 * proxied connection, initSsl rebuilds the shared SSLContext for HTTPS, applyOptions sets headers
 * and timeouts, readBytes reads the body, and readResponse copies the status and two headers.
 * Caught exceptions become fixed numeric codes with text taken from STRINGS. The static sslContext
 * and sslRetried fields are shared by all calls.
 */
package com.dramelia.xinhuagolden;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManager;

/**
 * Http协议辅助类
 */
public class HttpHelper {

	/**
	 * 加密字符串表，类加载时解码
	 */
	private static final String[] STRINGS = {
			decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode("")
	};

	/**
	 * 逐字符按位置异或解码
	 */
	private static String decode(String encoded) {
		// Each character is XORed with a key chosen by its position modulo 5, so the key pattern
		// repeats every five characters. For example, index 7 gives 7 % 5 = 2 and key 47, while
		// index 10 gives 0 and key 67. Running the same pass twice restores the input.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 67;
					break;
				case 1:
					key = 47;
					break;
				case 2:
					key = 47;
					break;
				case 3:
					key = 80;
					break;
				default:
					key = 52;
					break;
			}
			chars[i] = (char) (key ^ chars[i]);
		}
		// Interning makes equal decoded strings share one instance.
		return new String(chars).intern();
	}

	/**
	 * 通用字符编码格式
	 */
	public static final String charset = decode("");

	/**
	 * 是否允许SSL握手失败后改写地址重试
	 */
	public static boolean httpsEnabled = false;

	/**
	 * initSsl rebuilds this each time an HTTPS connection is opened, and the same call then hands
	 * it to that connection. If getInstance throws, the previous value is kept.
	 */
	private static SSLContext sslContext = null;
	private static TrustManager trustManager = null;
	/**
	 * This relies on STRINGS being filled first, because static initializers run in textual order.
	 * The table holds 32 entries, so index 31 is the last one.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(STRINGS[31], Locale.ENGLISH);


	/**
	 * GET发送HTTP请求到指定地址
	 *
	 * @param context 应用程序上下文
	 * @param request HTTP请求
	 *
	 * @return HTTP响应
	 *
	 */
	public static HttpResponse get(Context context, HttpRequest request) {
		// A null request yields null rather than an error response.
		if (request != null) {
			HttpResponse response = new HttpResponse(request.getUrl());
			HttpURLConnection connection = null;
			try {
				connection = openConnection(context, request.getUrl());
				if (connection instanceof HttpsURLConnection) {
					initSsl();
					if (sslContext != null) {
						((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
					}
				}
					
				// Headers and timeouts have to be set before getInputStream, because that call
				// opens the connection and sends the request.
				applyOptions(request, connection);
				if (request.isResponseNeeded()) {
					byte[] data = readBytes(connection.getInputStream());
					if (data != null) {
						response.setResult(new String(data, charset));
					}
				}
				// This runs after the body is read, so a failure while reading skips it and the
				// code comes from the catch blocks instead.
				readResponse(connection, response);
			} catch (MalformedURLException ex) {
				Logger.logError(STRINGS[3], STRINGS[10] + ex.getMessage());
				response.setCode(3004);
				response.setResult(STRINGS[6]);
			} catch (IOException ex) {
				// 2998 is the default for any IOException, and the checks below overwrite the code
				// and text for the three recognised subtypes.
				response.setCode(2998);
				response.setResult(STRINGS[0]);
				if (ex instanceof SocketTimeoutException) {
					response.setCode(3001);
					response.setResult(STRINGS[11]);
				} else if (ex instanceof UnknownHostException) {
					response.setCode(3003);
					response.setResult(STRINGS[7]);
				} else if (ex instanceof SSLHandshakeException) {
					response.setCode(3005);
					response.setResult(STRINGS[9]);
					// The retry needs sslRetried to be true already, so the first handshake
					// failure only sets the flag and returns 3005. A later failure on a URL
					// starting with STRINGS[12], with httpsEnabled on, rewrites the URL through
					// fixScheme and calls get again with the same request object, which is changed
					// in place.
					if (sslRetried && httpsEnabled && request.getUrl().startsWith(STRINGS[12])) {
						Logger.logDebug(STRINGS[3], STRINGS[5]);
						request.setUrl(fixScheme(request.getUrl()));
						response = get(context, request);
						return response;
					}
					sslRetried = true;
				}
				Logger.logError(STRINGS[3], STRINGS[4] + ex.getMessage());
			} catch (Exception ex) {
				Logger.logError(STRINGS[3], STRINGS[1] + ex.getMessage());
				response.setCode(3006);
				response.setResult(STRINGS[2] + ex.getMessage());
			} catch (StackOverflowError ex) {
				Logger.logError(STRINGS[3], STRINGS[8]);
				response.setCode(3007);
				response.setResult(STRINGS[8]);
			} finally {
				// The connection is disconnected on every path, including the early return after a
				// retry.
				if (connection != null) {
					connection.disconnect();
				}
			}
			return response;
		}
		return null;
	}
	
	/**
	 * HTTP请求重试标识
	 * 
	 */
	private static boolean sslRetried = false;
	/**
	 * A URL that begins with STRINGS[20] comes back as STRINGS[22] plus everything after its first
	 * five characters. Other URLs, including null or empty ones, are returned unchanged.
	 */
	private static String fixScheme(String url) {
		if (!TextUtils.isEmpty(url)) {
			try {
				if (url.startsWith(STRINGS[20])) {
					return STRINGS[22] + url.substring(5);
				}
			} catch (Exception e) {
				Logger.logDebug(STRINGS[3], STRINGS[21] + e.getMessage());
			}
		}
		return url;
	}

	/**
	 * 构建GET请求串
	 *
	 * @param param 参数列表
	 *
	 * @return 请求串
	 */
	public static String buildQuery(Map<String, String> param) {
		// Keys are appended as they are and values are URL-encoded with charset, in the map's
		// iteration order. If encoding throws, for instance on a null value, the stack trace is
		// printed and the partial string is returned. A null or empty map gives an empty string.
		StringBuilder builder = new StringBuilder("");
		if (param != null && param.size() > 0) {
			Iterator<Map.Entry<String, String>> iter = param.entrySet().iterator();
			try {
				while (iter.hasNext()) {
					Map.Entry<String, String> entry = iter.next();
					builder.append(entry.getKey()).append("").append(URLEncoder.encode(entry.getValue(), charset));
					if (iter.hasNext()) {
						builder.append("");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return builder.toString();
	}

	/**
	 * 创建HTTP连接
	 *
	 * @param context 上下文
	 *
	 * @param uri 需要访问的资源URI
	 *
	 * @return HTTP连接
	 *
	 * @throws MalformedURLException 连接异常
	 *
	 * @throws IOException 错误
	 *
	 */
	public static HttpURLConnection openConnection(Context context, String uri) throws IOException {
		// A MalformedURLException thrown here reaches the caller, which maps it to 3004.
		URL url = new URL(uri);
		// Without a context the proxy check is skipped and a direct connection is opened.
		if (context != null) {
			// 具有所需权限时按网络类型决定是否走代理
			if (context.getPackageManager().checkPermission(STRINGS[19], context
					.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
				ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(STRINGS[16]);
				NetworkInfo info = mgr.getActiveNetworkInfo();
				if (info != null) {
					int type = info.getType();
					// Only a non-Wi-Fi network whose extra info equals one of three STRINGS
					// entries goes through the HTTP proxy. Anything else, including a null active
					// network, falls through to a direct connection.
					if (type != ConnectivityManager.TYPE_WIFI) {
						String netType = info.getExtraInfo();
						if (netType != null
								&& (netType.equals(STRINGS[15]) || netType.equals(STRINGS[18]) || 
										netType.equals(STRINGS[17]))) {
							// 0x0050 is port 80.
							InetSocketAddress proxyAddress = new InetSocketAddress(proxyHost, 0x0050);
							return (HttpURLConnection) url.openConnection(new Proxy(Proxy.Type.HTTP, proxyAddress));
						}
					}
				}
			}
		}
		return (HttpURLConnection) url.openConnection();
	}

	public static final String proxyHost = decode("");


	/**
	 * Passing null key and trust managers to init makes the context use the platform defaults.
	 * Failures are only logged, so the caller continues with whatever sslContext then holds.
	 */
	public static void initSsl() {
		try {
			trustManager = null;
			sslContext = SSLContext.getInstance(STRINGS[28]);
			sslContext.init(null, null, new SecureRandom());
		} catch (NoSuchAlgorithmException e) {
			Logger.logError(STRINGS[3], STRINGS[29] + e.getMessage());
		} catch (KeyManagementException e) {
			Logger.logError(STRINGS[3], STRINGS[30] + e.getMessage());
		} catch (Exception e) {
			Logger.logError(STRINGS[3], STRINGS[27] + e.getMessage());
		}
	}
	/**
	 * Negative timeouts are skipped, so the connection keeps its defaults. Zero is passed through,
	 * and HttpURLConnection treats it as no timeout.
	 */
	private static void applyOptions(HttpRequest request, HttpURLConnection connection) {
		if (request != null && connection != null) {
			applyHeaders(request.getHeaders(), connection);
			if (request.getConnectTimeout() >= 0) {
				connection.setConnectTimeout(request.getConnectTimeout());
			}
			if (request.getReadTimeout() >= 0) {
				connection.setReadTimeout(request.getReadTimeout());
			}
		}
	}

	/**
	 * getResponseCode sends the request if it has not gone out yet, and any IOException it throws
	 * lands in the caller's catch blocks. A missing header is stored as null.
	 */
	private static void readResponse(HttpURLConnection connection, HttpResponse response) throws IOException {
		if (connection != null) {
			response.setCode(connection.getResponseCode());
			response.putHeader(STRINGS[25], connection.getHeaderField(STRINGS[26]));
			response.putHeader(STRINGS[24], connection.getHeaderField(STRINGS[23]));
		}
	}

	/**
	 * 应用请求头设置
	 *
	 * @param headers 请求头数据
	 *
	 * @param connection 请求连接
	 *
	 */
	public static void applyHeaders(Map<String, String> headers, HttpURLConnection connection) {
		// Entries with a null or empty key are skipped, and setRequestProperty replaces an earlier
		// value for the same key. This has to run before the connection is opened.
		if (headers != null && headers.size() != 0 && connection != null) {
			for (Map.Entry<String, String> entry : headers.entrySet()) {
				if (!TextUtils.isEmpty(entry.getKey())) {
					connection.setRequestProperty(entry.getKey(), entry.getValue());
				}
			}
		}
	}

	/**
	 * 读取流中的数据
	 *
	 * @param reader 输入流
	 *
	 * @return 读取到的数据
	 *
	 * @throws IOException 读取异常
	 *
	 */
	public static byte[] readBytes(InputStream reader) throws IOException {
		// The stream is copied in 1024-byte chunks until read returns -1, then closed. An empty
		// stream gives a zero-length array, not null.
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] buffer = new byte[0x0400];
		for (int len = 0; (len = reader.read(buffer)) != -1;) {
			os.write(buffer, 0, len);
		}
		reader.close();
		return os.toByteArray();
	}


	/**
	 * 携带请求体发送HTTP请求到指定地址
	 *
	 * @param context 上下文
	 *
	 * @param request HTTP请求
	 *
	 * @return HTTP响应
	 *
	 */
	public static HttpResponse sendData(Context context, HttpRequest request) {
		// This uses the same flow and error codes as get, but writes request.getData() as the body
		// before the response is read.
		if (request != null) {
			HttpResponse response = new HttpResponse(request.getUrl());
			HttpURLConnection connection = null;
			try {
				connection = openConnection(context, request.getUrl());
				if (connection instanceof HttpsURLConnection) {
					initSsl();
					if (sslContext != null) {
						((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
					}
				}

				applyOptions(request, connection);
				// The method, doOutput and doInput have to be set before getOutputStream, which
				// connects.
				connection.setRequestMethod(STRINGS[13]);
				connection.setDoOutput(true);
				connection.setDoInput(true);
				byte[] post = request.getData();
				// With a null body nothing is written, and the request still goes out when the
				// response is read.
				if (post != null) {
					connection.getOutputStream().write(post);
				}
				if (request.isResponseNeeded()) {
					byte[] data = readBytes(connection.getInputStream());
					if (data != null) {
						response.setResult(new String(data, charset));
					}
				}
				readResponse(connection, response);
			} catch (MalformedURLException ex) {
				Logger.logError(STRINGS[3], STRINGS[10] + ex.getMessage());
				response.setCode(3004);
				response.setResult(STRINGS[6]);
			} catch (IOException ex) {
				response.setCode(2998);
				response.setResult(STRINGS[0]);
				if (ex instanceof SocketTimeoutException) {
					response.setCode(3001);
					response.setResult(STRINGS[11]);
				} else if (ex instanceof UnknownHostException) {
					response.setCode(3003);
					response.setResult(STRINGS[7]);
				} else if (ex instanceof SSLHandshakeException) {
					response.setCode(3005);
					response.setResult(STRINGS[9]);
					// The flag rule matches get: the first handshake failure only sets sslRetried.
					// A later one with httpsEnabled set rewrites the URL and sends again
					// recursively with the same body.
					if (sslRetried && httpsEnabled && request.getUrl().startsWith(STRINGS[12])) {
						Logger.logDebug(STRINGS[3], STRINGS[14]);
						request.setUrl(fixScheme(request.getUrl()));
						response = sendData(context, request);
						return response;
					}
					sslRetried = true;
				}
				Logger.logError(STRINGS[3], STRINGS[4] + ex.getMessage());
			} catch (Exception e) {
				Logger.logError(STRINGS[3], STRINGS[1] + e.getMessage());
				response.setCode(3006);
				response.setResult(STRINGS[2] + e.getMessage());
			} catch (StackOverflowError ex) {
				Logger.logError(STRINGS[3], STRINGS[8]);
				response.setCode(3007);
				response.setResult(STRINGS[8]);
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
			return response;
		}
		return null;
	}

}
