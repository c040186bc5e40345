/*
 * Static mutable state shared app-wide: a test flag and an Android Context.
 */
package com.dorvimex.error.report;

import android.content.Context;

public class Globals {
	
	public static boolean isTest  = true;
	  
	public static Context context;
    
    public Globals() {
    }
		
}
