package org.jivesoftware.webchat.settings;

/**
 * Where the chat server is. Read from the system property <code>meltaza.im</code>
 * ("host:port", default <code>127.0.0.1:5222</code>); the webchat library read the same values
 * from its settings page.
 */
public class ConnectionSettings
{
	public static final String PROPERTY = "meltaza.im";
	public static final String DEFAULT_SERVER = "127.0.0.1:5222";
	public static final int DEFAULT_PORT = 5222;
	public static final int DEFAULT_SSL_PORT = 5223;

	private String serverDomain;
	private int port;
	private int sslPort;
	private boolean sslEnabled;

	public ConnectionSettings()
	{
		String server = System.getProperty(PROPERTY, DEFAULT_SERVER).trim();
		int colon = server.lastIndexOf(':');
		serverDomain = server;
		port = DEFAULT_PORT;
		if (colon > 0)
		{
			serverDomain = server.substring(0, colon);
			try
			{
				port = Integer.parseInt(server.substring(colon + 1).trim());
			}
			catch (NumberFormatException e)
			{
				port = DEFAULT_PORT;
			}
		}
		sslPort = DEFAULT_SSL_PORT;
		sslEnabled = false;
	}

	/**
	 * Host name or address of the chat server.
	 */
	public String getServerDomain()
	{
		return serverDomain;
	}

	public int getPort()
	{
		return port;
	}

	public int getSSLPort()
	{
		return sslPort;
	}

	/**
	 * Old-style SSL on the SSL port; off here (the stream may still use STARTTLS).
	 */
	public boolean isSSLEnabled()
	{
		return sslEnabled;
	}
}
