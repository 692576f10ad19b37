package com.valroza.thirdparty.join;

import android.content.Context;

/**
 * Base of a platform's supporter. The one last created is the current one; requests that a
 * subclass does not match, and all its responses, go to the ThirdpartyResponse given to create.
 */
public class ThirdpartySupporter
{
	/**
	 * Null until the first create. Each create replaces it, so the last one created wins.
	 */
	private static ThirdpartySupporter	sSupporter;
	private static ThirdpartyHelper		sThirdpartyHelper;

	private Context						mContext;
	private ThirdpartyResponse			mThirdpartyResponse;

	public static ThirdpartySupporter getSupporter( )
	{
		return sSupporter;
	}

	public static ThirdpartyHelper getThirdpartyHelper( )
	{
		return sThirdpartyHelper;
	}

	public void create( Context sGlobalContext, ThirdpartyResponse sThirdpartyResponse, ThirdpartyHandler sThirdpartyHandler,
			ThirdpartyHelper sThirdpartyHelper, String[] datas )
	{
		mContext = sGlobalContext;
		mThirdpartyResponse = sThirdpartyResponse;
		sSupporter = this;
		ThirdpartySupporter.sThirdpartyHelper = sThirdpartyHelper;
	}

	public Context getContext( )
	{
		return mContext;
	}

	public void handlePlatformResponse( int message, String body, int code )
	{
		// Throws a NullPointerException if called before create.
		mThirdpartyResponse.handlePlatformResponse( message, body, code );
	}

	public void handlePlatformRequest( int platformCode, int message, String body )
	{
		// An unmatched request comes back as a response, with platformCode moved into the code
		// slot.
		handlePlatformResponse( message, body, platformCode );
	}

	public void resume( )
	{
	}

	public void pause( )
	{
	}

	public void stop( )
	{
	}

	public void destroy( )
	{
	}
}
