package com.valroza.thirdparty.join;

/**
 * What the engine asks of the game's activity.
 */
public interface ThirdpartyHandler
{
	/**
	 * GameActivityTest sends platform 0, with op 10 for login and 40 for recharge.
	 */
	void handlePlatformRequest( int platform, int op, String param );

	void handleOpenURL( String url );

	void showExitDialog( );

	void sendMessage( int op );
}
