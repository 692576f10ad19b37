/*
 * Adapts the SQwanCore SDK to the ThirdpartySupporter request and response protocol.
 * handlePlatformRequest maps numeric message codes to handlers, and results return through
 * handlePlatformResponse. create runs the base setup and then initPlatformSDK, which initialises
 * SQwanCore and registers a switch-account listener. Login and account changes call into SQwanCore
 * and report under messages 11 and 21. Lifecycle methods forward to the base class and then to
 * SQwanCore.
 */
package com.valroza.support.sanqisdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.valroza.thirdparty.join.ThirdpartyHandler;
import com.valroza.thirdparty.join.ThirdpartyHelper;
import com.valroza.thirdparty.join.ThirdpartyResponse;
import com.valroza.thirdparty.join.ThirdpartySupporter;
import com.sqwan.msdk.SQwanCore;
import com.sqwan.msdk.api.SQResultListener;

public class ValroZaSupport37SDK extends ThirdpartySupporter
{
	public static String ordereInfo;
	public static String sResult;

	public String gameId;

	public String[]			initData;

	public String twodata;
	final int				OPEN_URL			= 190;
	int						currentMessageCode	= -1;

	/**
	 * Written by the SQwanCore init callback: true after onSuccess and false after onFailture.
	 */
	public boolean isInitSuccess=false;
	
	/**
	 * Passed as the key to SQwanCore.init in initPlatformSDK.
	 */
	private  String appkey = "YOUR_APP_KEY";

	@Override
	public void handlePlatformRequest( int platformCode, int message, String body )
	{
		// Codes 30 and 170 both go to platformAccountManager, and 220 is accepted but does
		// nothing. Any code not listed falls through to the base class handler.
		switch( message )
		{
			case 10 :
			{
				platformAccountLogin();
				break;
			}
			case 11:
			{
				callExtendInfoSubmit( body );
				break;
			}
			case 30:
			{
				platformAccountManager();
				break;
			}		
			case 40 :
			{
				platformRecharge(body );
				break;
			}
			case 20 :
			{
				platformAccountLogout( );
				break;
			}
			case 14:
			{
				platformAccountAgainLogin();
				break;
			}
			case -200 :
			{
				platformApplicationExit();
				break;
			}
			case 60 :
			{
				platformRegister( body );
				break;
			}
			case 170 :
			{
				platformAccountManager();
				break;
			}
			case 220 :
			{
				break;
			}
			case OPEN_URL :
			{
				platformOpenUrl( body );
				break;
			}
			default :
			{
				super.handlePlatformRequest( platformCode, message, body );
				break;
			}
		}
	}

	@Override
	public void create( Context sGlobalContext, ThirdpartyResponse sThirdpartyResponse, ThirdpartyHandler sThirdpartyHandler,
			ThirdpartyHelper sThirdpartyHelper, String[] datas )
	{
		// The base setup runs first; SDK init follows and hands getContext() to SQwanCore rather
		// than its own context argument.
		super.create( sGlobalContext, sThirdpartyResponse, sThirdpartyHandler, sThirdpartyHelper, datas );
		initPlatformSDK(sGlobalContext, datas);

	}

	public void platformLogin( )
	{
	}

	/**
	 * The cast means the context given to create must be an Activity, or a ClassCastException is
	 * thrown; the login call runs on that Activity's UI thread.
	 */
	private void platformAccountLogin( )
	{
		((Activity) getContext()).runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
            	SQwanCore.getInstance().login(getContext(), new SQResultListener() {
            		
		            @Override
		            public void onSuccess(Bundle data) 
		            {
		            	// Success reports message 11 with body "userid|token" and code 0; for
		            	// example, userid 42 and token abc give "42|abc". Failure reports message
		            	// 11 with the SDK message and its result code.
		            	String userinfo = data.getString("userid") + "|"+ data.getString("token");
		            	handlePlatformResponse( 11, userinfo, 0 );
		            }		            
		            
		            @Override
		            public void onFailture(int result, String msg) {
		            	handlePlatformResponse( 11, msg, result );
		            }
		        });
            }
        });
	}
	
	private void callExtendInfoSubmit(String body)
	{
	}
	
	private void platformAccountManager()
	{
	}
	
	private void callRateKebiPayment( final String body)
	{
		
	}

	// body: cpid|money|dpt|server id|server name|role name|role id|role level
	private void platformRecharge(final String body){
		((Activity) getContext()).runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
            	// For example, "c1|6|d|s1|S|R|r9|30" gives money 6, server s1, role id r9 and
            	// level 30. With fewer than eight parts this throws
            	// ArrayIndexOutOfBoundsException, and a non-numeric money or level throws
            	// NumberFormatException, both inside the UI-thread runnable.
            	String[] arrData = body.split("\\|");
            	String cpid = arrData[0];
            	int money = Integer.valueOf(arrData[1]);
            	String dpt = arrData[2];
            	String dsid = arrData[3];
                String dsname = arrData[4];
                String drid = arrData[6];
                String drname = arrData[5];
                int drlevel = Integer.valueOf(arrData[7]);
		        
		        // Both callbacks are empty, so no recharge result is sent back through
		        // handlePlatformResponse.
		        SQwanCore.getInstance().pay(getContext(),cpid, dpt,"点券",dsid,dsname,cpid,drid,drname,drlevel, money, 10,new SQResultListener() {
		        @Override
	            public void onSuccess(Bundle data) {
	            
	            }		            
	            
	             @Override
		            public void onFailture(int result, String msg) {
	            }
	            });
            }
        });
	}
	
	private void platformAccountLogout( )
	{
		SQwanCore.getInstance().changeAccount(getContext(), new SQResultListener() {

            @Override
            public void onSuccess(Bundle data) {

            	// Reports message 21 with an empty body, the same response the switch-account
            	// listener in initPlatformSDK sends.
            	handlePlatformResponse(21, "", 0);
            }

            @Override
            public void onFailture(int result, String msg) {
            }
        });
	}

	private void platformApplicationExit( )
	{
		// The exit request maps to SQwanCore.logout, and neither callback reports a response.
		SQwanCore.getInstance().logout(getContext(), new SQResultListener() { 
            @Override
            public void onSuccess(Bundle data) {

            }

            @Override
            public void onFailture(int result, String msg) {
            }
        });
	}
	
	private void platformRegister( String body )
	{
		
	}

	private void platformOpenUrl(String body)
	{
	
	}
	
	private void platformAccountAgainLogin( )
	{
		platformLogin( );
	}

	public void initPlatformSDK( Context context, String[] values )
	{

		// The outcome is kept only in isInitSuccess; nothing in this class checks it before
		// handling later requests.
		SQwanCore.getInstance().init(getContext(),appkey , new SQResultListener() {
			@Override
			public void onSuccess(Bundle data) {
				isInitSuccess=true;
			}
			
			@Override
			public void onFailture(int result, String msg) {
				isInitSuccess=false;
			}			
		
		});

		// Registered right after init, so an account switch started on the SDK side reports
		// message 21 with an empty body.
		SQwanCore.getInstance().setSwitchAccountListener(new SQResultListener() {
			
            @Override
            public void onSuccess(Bundle data) {
            	handlePlatformResponse(21, "", 0);
            }

            @Override
            public void onFailture(int result, String msg) {
            }
        });
	}
	

	@Override
	public void resume( )
	{
		// Each lifecycle method calls the base class first, then the matching SQwanCore hook.
		super.resume( );
		SQwanCore.getInstance().onResume();
	}

	@Override
	public void pause( )
	{
		super.pause( );
		SQwanCore.getInstance().onPause();

	}

	@Override
	public void stop( )
	{

		super.stop( );
		SQwanCore.getInstance().onStop();
	}

	@Override
	public void destroy( )
	{

		super.destroy( );
		SQwanCore.getInstance().onDestroy();
	}

}
