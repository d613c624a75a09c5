/*
 * Wraps android.util.Log so that verbose, debug and error output appears only when
 * ConfigCenter.DEBUG and the matching level flag are both on. Null messages are dropped. The
 * overloads without a tag use the level letter as the tag.
 */
package com.selterio.tools;

import android.util.Log;

public class Log6 
{
	public static void v(String message)
	{
		if(ConfigCenter.DEBUG)
		{
			if(ConfigCenter.DEBUG_V)
			{
				if(message!=null)
				{
					Log.v("v", message);
				}
			}
		}		
	}
	
	public static void v(String tag,String message)
	{
		if(ConfigCenter.DEBUG)
		{
			if(ConfigCenter.DEBUG_V)
			{
				if(message!=null)
				{
					Log.v(tag, message);
				}
			}
		}		
	}
	
	public static void d(String message)
	{
		if(ConfigCenter.DEBUG)
		{
			if(ConfigCenter.DEBUG_D)
			{
				if(message!=null)
				{
					Log.d("d", message);
				}
			}
		}
	}
	
	public static void d(String tag,String message)
	{
		if(ConfigCenter.DEBUG)
		{
			if(ConfigCenter.DEBUG_D)
			{
				if(message!=null)
				{
					Log.d(tag, message);
				}
			}
		}
	}
	
	public static void e(String message)
	{
		if(ConfigCenter.DEBUG)
		{
			if(ConfigCenter.DEBUG_E)
			{
				if(message!=null)
				{
					Log.e("e", message);
				}
			}
		}		
	}
	
	public static void e(String tag,String message)
	{
		if(ConfigCenter.DEBUG)
		{
			if(ConfigCenter.DEBUG_E)
			{
				if(message!=null)
				{
					Log.e(tag, message);
				}
			}
		}
	}
	
	/**
	 * Checks the same flags, then hands the frames to the tagged overload under tag "e".
	 */
	public static void e(StackTraceElement[] messageArray)
	{
		if(ConfigCenter.DEBUG)
		{
			if(ConfigCenter.DEBUG_E)
			{
				if(messageArray!=null)
				{
					e("e", messageArray);
				}
			}
		}
	}
	
	/**
	 * Joins the frames into one error entry, each followed by CRLF, so the whole trace appears as
	 * a single log record.
	 */
	public static void e(String tag,StackTraceElement[] messageArray)
	{
		if(ConfigCenter.DEBUG)
		{
			if(ConfigCenter.DEBUG_E)
			{
				if(messageArray!=null)
				{
					StringBuffer bf = new StringBuffer();
					String ent = "\r\n";
					for(StackTraceElement st:messageArray)
					{
						bf.append(st.toString());
						bf.append(ent);
					}
					
					Log.e(tag, bf.toString());
				}
			}
		}
	}
}
