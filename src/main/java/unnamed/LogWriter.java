/*
 * Sends text written to it to Android's debug log, one log entry per line: characters are buffered
 * until a newline, and flush or close emit any unfinished line. The newline character itself is
 * never logged.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public class LogWriter extends Writer
{
	private final String tag;
	private StringBuilder buffer = new StringBuilder(128);

	public LogWriter(String tag)
	{
		this.tag = tag;
	}

	private void flushBuffer()
	{
		if(this.buffer.length() > 0)
		{
			Log.d(tag, this.buffer.toString());
			buffer.delete(0, buffer.length());
		}
	}

	@Override
	public void close()
	{
		flushBuffer();
	}

	@Override
	public void flush()
	{
		flushBuffer();
	}

	/**
	 * Each newline ends the current entry; when several newlines follow each other, the empty
	 * buffer logs nothing.
	 */
	@Override
	public void write(char[] cbuf, int off, int len)
	{
		for(int i = 0; i < len; ++i)
		{
			char ch = cbuf[off + i];
			if(ch == '\n')
				flushBuffer();
			else
				buffer.append(ch);
		}
	}
}
