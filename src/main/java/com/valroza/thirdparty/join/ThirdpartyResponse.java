package com.valroza.thirdparty.join;

/**
 * Receives the platform's replies; ThirdpartySupporter hands every response and every request that
 * it does not handle itself to the one given to create.
 */
public interface ThirdpartyResponse
{
	/**
	 * Requests the supporter does not match arrive here with the platform code as code.
	 */
	void handlePlatformResponse( int message, String body, int code );
}
