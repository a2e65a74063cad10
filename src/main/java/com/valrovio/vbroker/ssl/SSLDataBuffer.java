package com.valrovio.vbroker.ssl;

import com.valrovio.vbroker.orb.OctetSequence;

/**
 *  A buffer for reading SSL data.
 */

class
SSLDataBuffer
{
	/**
	 * Unread bytes lie between offset and end, and capacity is fixed at 8192.
	 */
	byte	buffer[] = new byte[8192];
	int		offset;
	int		end;
	int		requestSize;
	
	void
	move()
	{
		// Move the unread data to the beginning of the buffer
		if (offset != 0) {
			// With offset 100 and end 300, 200 bytes move to the front and end becomes 200.
			System.arraycopy(buffer, offset, buffer, 0, end - offset);
			end -= offset;
			offset = 0;
		}
	}
	
	public String toString()
	{
		return "SSLDataBuffer[offset=" + offset + ",end=" + end + ",requestSize=" + requestSize + ",buffer=" + new OctetSequence(buffer).toString();
	}
}
