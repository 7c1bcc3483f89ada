/*
 * Stand-in for the phone: its OpenGL ES 1.x driver. Not part of the game; only the device
 * stand-in (DeviceRun) uses it.
 *
 * A plain GL10/GL11/GL11Ext made with java.lang.reflect.Proxy. It hands out texture (and buffer)
 * names from glGenTextures/glGenBuffers, counts draw calls (every glDraw* method:
 * glDrawTex*OES, glDrawArrays, glDrawElements) and otherwise does nothing: queries answer 0,
 * false or an empty string, and nothing is drawn anywhere.
 */
package hamster.android.sonicwingsf.device;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public final class PhoneGL implements InvocationHandler {
	/** The GL handed to the renderer; it is also a GL11 and a GL11Ext. */
	public final GL10 gl;
	/** Next texture/buffer name; 0 is never handed out, as in GL. */
	private int nextName = 1;
	/** Draw calls since the last takeDraws(). */
	private int draws;

	public PhoneGL() {
		gl = (GL10) Proxy.newProxyInstance(PhoneGL.class.getClassLoader(),
				new Class<?>[] { GL10.class, GL11.class, GL11Ext.class }, this);
	}

	/** Returns the draw calls counted since the last call and starts counting afresh. */
	int takeDraws() {
		int n = draws;
		draws = 0;
		return n;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (method.getDeclaringClass() == Object.class) {
			if (name.equals("equals"))
				return proxy == args[0];
			if (name.equals("hashCode"))
				return System.identityHashCode(proxy);
			return "PhoneGL";
		}
		if (name.startsWith("glDraw"))
			draws++;
		else if (name.equals("glGenTextures") || name.equals("glGenBuffers"))
			genNames((Integer) args[0], args[1], args.length > 2 ? (Integer) args[2] : 0);
		// Queries that fill an array, such as glGetIntegerv, leave it as it was, where a driver
		// writes the value, and glIsTexture answers false even for names handed out above.
		Class<?> type = method.getReturnType();
		if (type == boolean.class)
			return false;
		if (type == int.class)
			return 0;
		if (type == String.class)
			return "";
		return null;
	}

	private void genNames(int n, Object names, int offset) {
		for (int i = 0; i < n; i++) {
			if (names instanceof int[])
				((int[]) names)[offset + i] = nextName++;
			else
				((IntBuffer) names).put(((IntBuffer) names).position() + i, nextName++);
		}
	}
}
