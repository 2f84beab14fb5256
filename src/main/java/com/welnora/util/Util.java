/*
 * Returns a random integer and logs it at info level first.
 */
package com.welnora.util;

import android.util.Log;

import java.util.Random;

public class Util {

	public static int numeroAleatorio() {
		// The range is 0 to 99 inclusive, never 100.
		int num = new Random().nextInt(100);
		Log.i("Valor Aleatorio Generado = ", String.valueOf(num));
		return num;
	}

}
