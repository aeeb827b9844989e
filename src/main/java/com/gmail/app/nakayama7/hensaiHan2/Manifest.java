/*
 * Declares one permission-name constant, C2D_MESSAGE, inside a nested permission class.
 */
package com.gmail.app.nakayama7.hensaiHan2;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.gmail.app.sampleuser.hensaiHan2.permission.C2D_MESSAGE";
	}
}
