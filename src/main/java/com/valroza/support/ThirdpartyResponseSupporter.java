/*
 * Acts as the response side of a third-party bridge. The constructor builds a ValroZaSupport37SDK
 * and passes itself to it as the response target, so that SDK's platform results come back through
 * handlePlatformResponse. Message 160 is answered here by building a CRLF-separated extras string
 * from helper data. Every other message is forwarded unchanged to the static helper on
 * ThirdpartySupporter whenever one is set.
 */
package com.valroza.support;

import android.content.Context;
import android.util.Log;

import com.valroza.support.sanqisdk.ValroZaSupport37SDK;
import com.valroza.thirdparty.join.ThirdpartyHandler;
import com.valroza.thirdparty.join.ThirdpartyHelper;
import com.valroza.thirdparty.join.ThirdpartyResponse;
import com.valroza.thirdparty.join.ThirdpartySupporter;

public class ThirdpartyResponseSupporter implements ThirdpartyResponse
{

	public ThirdpartyResponseSupporter( Context sGlobalContext, ThirdpartyHandler sThirdpartyHandler, ThirdpartyHelper sThirdpartyHelper, String[] values )
	{
		ThirdpartySupporter sThirdpartySupporter = new ValroZaSupport37SDK( );
		// A null values array is replaced by an empty one, so create receives an empty array
		// rather than null.
		sThirdpartySupporter.create(sGlobalContext, this, sThirdpartyHandler, sThirdpartyHelper, values == null ? new String[]{} : values );
	}

	@Override
	public void handlePlatformResponse( int message, String body, int code )
	{
		switch( message )
		{
			// request for the platform extras block
			case 160 :
				{
					requestPlatformExtras( );
				}
				break;

			default :
				{
					// The helper comes from a static getter; if none is registered, the response
					// is dropped without notice.
					if( ThirdpartySupporter.getThirdpartyHelper( ) != null )
					{
						ThirdpartySupporter.getThirdpartyHelper( ).thirdpartyPlatformResponse( message, body, code );
					}

					break;
				}
		}
	}

	public void requestPlatformExtras( )
	{
		// These defaults apply when no helper is set: empty strings and a three-entry version
		// array, so the index reads below still succeed.
		String phone = "";
		String[] version = {
				"", "", ""
		};
		String displayMetrics = "";
		if( ThirdpartySupporter.getThirdpartyHelper( ) != null )
		{
			phone = ThirdpartySupporter.getThirdpartyHelper( ).getIMEI( );
			version = ThirdpartySupporter.getThirdpartyHelper( ).getVersion( );
			displayMetrics = ThirdpartySupporter.getThirdpartyHelper( ).getDisplayMetrics( );
		}

		String extras = "";
		extras += "37w" + "\r\n";
		extras += "37w" + "\r\n";
		extras += "Android" + "\r\n";
		extras += phone + "\r\n";
		// The version array is read at indexes 2 and 1, so getVersion must return at least three
		// entries or this throws.
		extras += version[ 2 ] + "\r\n";
		extras += displayMetrics + "\r\n";
		extras += version[ 1 ] + "\r\n";
		extras += "AndroidMacNil" + "\r\n";

		// Spaces become "&nbsp;" after assembly, so spaces inside any field, such as a device
		// name, are replaced too.
		extras = extras.replaceAll( " " , "&nbsp;" );
		Log.i( "extras : " , extras );
		if( ThirdpartySupporter.getThirdpartyHelper( ) != null )
		{
			// The result goes back under the same message 160 with code 0, through the same helper
			// that forwarded responses use.
			ThirdpartySupporter.getThirdpartyHelper( ).thirdpartyPlatformResponse( 160, extras, 0 );
		}
	}
}
