package com.valroza.thirdparty.join;

/**
 * The game side of the bridge: it takes the responses meant for the engine and reads the device
 * values that the platform extras block carries.
 */
public interface ThirdpartyHelper
{
	void thirdpartyPlatformResponse( int responseType, String respData, int userData );

	String getApplicationName( );

	String getDisplayMetrics( );

	String getIMEI( );

	/**
	 * The extras block carries element 2, then element 1, in that order.
	 */
	String[] getVersion( );
}
