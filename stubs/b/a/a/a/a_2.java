// Stand-in for the floating-window library that MultiWindow extends.
package b.a.a.a;

public class a_2 {
	public static final int a = 1, d = 2, f = 4, g = 8, j = 16, l = 32;
}
