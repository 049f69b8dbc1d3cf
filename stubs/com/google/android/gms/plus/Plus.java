// Stand-in for Google Plus sign-in (part of the Google Play services stand-in).
package com.google.android.gms.plus;

public final class Plus {
	public static final String API = "Plus.API";
	public static final String SCOPE_PLUS_LOGIN = "plus.login";
}
