/*
 * Runs as its own thread that reads a child process's output stream line by line and logs each
 * line at info level under the given tag, until the stream ends or a read fails.
 */
package cloud.zentetro.core.base;

import cloud.zentetro.base.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

class InputStreamLogger extends Thread
{
	private InputStream stream = null;
	private String tag = null;
	
	public InputStreamLogger (InputStream stream, String tag)
	{
		this.stream = stream;
		this.tag = tag;
	}
	
	public void run() 
	{
		BufferedReader buffer = new BufferedReader(new InputStreamReader(stream));
		String s;
		try
		{
			while ((s = buffer.readLine()) != null) 
	        {
				Logger.info(tag, "input stream line: " + s);
	        }
		} catch (IOException e)
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				// Closing in finally releases the stream even when a read throws.
				stream.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
}
