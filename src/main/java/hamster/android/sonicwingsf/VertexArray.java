/*
 * Builds fixed-point vertex and texture-coordinate data for one quad or billboard and hands it to
 * OpenGL ES as GL_FIXED pointers. The constructor sizes the int arrays and the direct,
 * native-order IntBuffers from type and flags. Callers fill the arrays through getPositions and
 * getVertices and set the texture size with setScaleX and setScaleY. draw then converts and
 * uploads the parts dirtyMask marks and sets the array pointers. Stored coordinates use 4096 as
 * 1.0 and are shifted left 4 into 16.16 form.
 */
package hamster.android.sonicwingsf;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public final class VertexArray {
	/**
	 * Texture pixel coordinates, u then v per corner; draw divides them by scaleX and scaleY into
	 * texCoords.
	 */
	private int[] positions = null;
	private int[] vertices = null;
	private int[] normals = null;
	private int[] texCoords;
	private int[] colors = null;
	/**
	 * Billboard data: entries 0 and 1 are the full width and height, entries 3 and 5 the texture x
	 * bounds, and 4 and 6 the y bounds.
	 */
	private int[] halfSize = null;
	
	private IntBuffer vertexBuffer;
	private IntBuffer texCoordBuffer;
	private IntBuffer normalBuffer;
	private IntBuffer colorBuffer;
	
	// 3: triangle layout, 4: quad layout, 5: single point billboard
	private int type = 4;
	
	private int scaleX;
	private int scaleY;
	
	// 0x200: normals, 0x800: colors, 0x3000: texture coordinates
	private int flags = 0x3000;
	
	private int dirtyMask;
	
	/**
	 * type and flags are never reassigned, so the constructor always takes the quad path.
	 */
	private int count = 1;

	/**
	 * With count 1, the quad path gives 8 positions, 12 vertex ints, 16 colors, a 48-byte vertex
	 * buffer and a 32-byte texture buffer. No normal or color buffer is made, because flags lacks
	 * 0x200 and 0x800.
	 */
	public VertexArray() {
		int dimension = 4;

		switch (type) {
		case 3:
			positions = new int[6 * count];
			if ((flags & 0x200) > 0) {
				normals = new int[3 * count];
			}
			vertices = new int[9 * count];
			colors = new int[12 * count];
			dimension = 3;
			break;
		case 4:
			positions = new int[8 * count];
			if ((flags & 0x200) > 0) {
				normals = new int[3 * count];
			}
			vertices = new int[12 * count];
			colors = new int[16 * count];
			break;
		case 5:
			halfSize = new int[8 * count];
			vertices = new int[3 * count];
			break;
		default:
			dimension = 0;
			break;
		}
		ByteBuffer vertexBytes = ByteBuffer.allocateDirect(4 * (3 * count * dimension));
		vertexBytes.order(ByteOrder.nativeOrder());
		this.vertexBuffer = vertexBytes.asIntBuffer();
		if ((type == 5) || ((flags & 0x3000) > 0)) {
			ByteBuffer texCoordBytes = ByteBuffer.allocateDirect(4 * (2 * count * dimension));
			texCoordBytes.order(ByteOrder.nativeOrder());
			this.texCoordBuffer = texCoordBytes.asIntBuffer();
		}
		if ((type >= 3) && ((flags & 0x200) > 0)) {
			ByteBuffer normalBytes = ByteBuffer.allocateDirect(4 * (3 * count));
			normalBytes.order(ByteOrder.nativeOrder());
			this.normalBuffer = normalBytes.asIntBuffer();
		}
		if ((type != 5) && ((flags & 0x800) > 0)) {
			ByteBuffer colorBytes = ByteBuffer.allocateDirect(4 * (4 * count * dimension));
			colorBytes.order(ByteOrder.nativeOrder());
			this.colorBuffer = colorBytes.asIntBuffer();
		}
		// Sized from positions, so texCoords has one entry per position entry.
		this.texCoords = new int[positions.length];
		// all four buffers need uploading
		dirtyMask = 15;
	}
	
	public final void setScaleX(int value) {
		this.scaleX = value;
	}
	
	public final void draw(GL10 glPointer) {
		if (type == 5) {
			if ((dirtyMask & 1) > 0) {
				int[] points = new int[12];
				float[] matrix = new float[16];
				// Two pushes and one pop: the inner copy only serves to read the translated
				// modelview matrix. The outer copy stays pushed with identity loaded, so the
				// corners below are drawn in eye space.
				glPointer.glPushMatrix();
				glPointer.glPushMatrix();
				glPointer.glTranslatex(vertices[0] << 4, vertices[1] << 4, vertices[2] << 4);
				((GL11) glPointer).glGetFloatv(GL11.GL_MODELVIEW_MATRIX, matrix, 0);
				glPointer.glPopMatrix();
				glPointer.glLoadIdentity();
				// Each corner is the eye-space centre, scaled by 4096 and shifted 4 into 16.16,
				// plus or minus half of halfSize[0] or halfSize[1]. The corners go (-,-), (+,-),
				// (-,+), (+,+).
				points[0] = ((int) (4096.0f * matrix[12]) - (halfSize[0] / 2)) << 4;
				points[1] = ((int) (4096.0f * matrix[13]) - (halfSize[1] / 2)) << 4;
				points[2] = ((int) (4096.0f * matrix[14])) << 4;
				points[3] = ((int) (4096.0f * matrix[12]) + (halfSize[0] / 2)) << 4;
				points[4] = ((int) (4096.0f * matrix[13]) - (halfSize[1] / 2)) << 4;
				points[5] = ((int) (4096.0f * matrix[14])) << 4;
				points[6] = ((int) (4096.0f * matrix[12]) - (halfSize[0] / 2)) << 4;
				points[7] = ((int) (4096.0f * matrix[13]) + (halfSize[1] / 2)) << 4;
				points[8] = ((int) (4096.0f * matrix[14])) << 4;
				points[9] = ((int) (4096.0f * matrix[12]) + (halfSize[0] / 2)) << 4;
				points[10] = ((int) (4096.0f * matrix[13]) + (halfSize[1] / 2)) << 4;
				points[11] = ((int) (4096.0f * matrix[14])) << 4;
				vertexBuffer.put(points);
				vertexBuffer.position(0);
			}
			if ((dirtyMask & 2) > 0) {
				int[] uvCoords = new int[8];
				// A pixel bound shifted left 16 and divided by the texture size gives a 16.16
				// fraction: 32 << 16 divided by 128 is 16384, a quarter. scaleX and scaleY must be
				// nonzero first, or the division throws.
				uvCoords[0] = (halfSize[5] << 16) / this.scaleX;
				uvCoords[1] = (halfSize[6] << 16) / this.scaleY;
				uvCoords[2] = (halfSize[3] << 16) / this.scaleX;
				uvCoords[3] = (halfSize[6] << 16) / this.scaleY;
				uvCoords[4] = (halfSize[5] << 16) / this.scaleX;
				uvCoords[5] = (halfSize[4] << 16) / this.scaleY;
				uvCoords[6] = (halfSize[3] << 16) / this.scaleX;
				uvCoords[7] = (halfSize[4] << 16) / this.scaleY;
				texCoordBuffer.put(uvCoords);
				texCoordBuffer.position(0);
			}
		} else {
			int i;
			if ((dirtyMask & 1) > 0) {
				int count = vertices.length;
				for (i = 0; i < count; i++) {
					// The shift is done in place, so after upload vertices holds the 16.16 values.
					vertices[i] = vertices[i] << 4;
				}
				vertexBuffer.put(vertices);
				vertexBuffer.position(0);
			}
			if ((texCoordBuffer != null) && ((dirtyMask & 2) > 0)) {
				int count2 = texCoords.length;
				for (i = 0; i < count2; i++) {
					// Even entries are u and divide by scaleX; odd ones are v and divide by
					// scaleY.
					texCoords[i] = positions[i] << 16;
					if (i % 2 == 0) {
						texCoords[i] /= this.scaleX;
					} else {
						texCoords[i] /= this.scaleY;
					}
				}
				texCoordBuffer.put(texCoords);
				texCoordBuffer.position(0);
			}
			if ((normalBuffer != null) && ((dirtyMask & 4) > 0)) {
				int count3 = normals.length;
				for (i = 0; i < count3; i++) {
					normals[i] = normals[i] << 4;
				}
				normalBuffer.put(normals);
				normalBuffer.position(0);
			}
			if ((colorBuffer != null) && ((dirtyMask & 8) > 0)) {
				colorBuffer.put(colors);
				colorBuffer.position(0);
			}
		}
		// The pointer conditions match the constructor's allocation checks, so a pointer is set
		// only for a buffer that exists.
		glPointer.glVertexPointer(3, GL10.GL_FIXED, 0, vertexBuffer);
		if ((type == 5) || ((flags & 0x3000) > 0)) {
			glPointer.glTexCoordPointer(2, GL10.GL_FIXED, 0, texCoordBuffer);
		}
		if ((type >= 3) && ((flags & 0x200) > 0)) {
			glPointer.glNormalPointer(GL10.GL_FIXED, 0, normalBuffer);
		}
		if ((type != 5) && ((flags & 0x800) > 0)) {
			glPointer.glColorPointer(4, GL10.GL_FIXED, 0, colorBuffer);
		}
		// Only the constructor sets these bits, so the arrays must be filled before the first
		// draw; later draws reuse the uploaded buffers.
		dirtyMask = 0;
	}

	public final int[] getPositions() {
		return this.positions;
	}

	public final void setScaleY(int value) {
		this.scaleY = value;
	}

	public final int[] getVertices() {
		return this.vertices;
	}

	public final int getType() {
		return this.type;
	}
}
