/*
 * Loads OpenGL ES shaders and 2D textures from Android raw resources, assets or files. loadShader
 * reads and caches shader text in the static shaderSources map, keyed by resource id, before
 * compileShader builds it; ShaderProgram then links two compiled shaders and records where each
 * active uniform and attribute is. createTexture makes a new texture, binds it, sets its filtering
 * and wrap, and uploads it from ASTC bytes through loadAstc or from a decoded bitmap.
 * loadTextureFromData uploads into whatever texture is already bound, taking its bytes from
 * readTextureBytes. Every GL call here needs a GL context current on the calling thread.
 */
package gl.texture;

import static android.opengl.GLES31Ext.GL_COMPRESSED_RGBA_ASTC_10x10_KHR;
import static android.opengl.GLES31Ext.GL_COMPRESSED_RGBA_ASTC_10x5_KHR;
import static android.opengl.GLES31Ext.GL_COMPRESSED_RGBA_ASTC_10x6_KHR;
import static android.opengl.GLES31Ext.GL_COMPRESSED_RGBA_ASTC_10x8_KHR;
import static android.opengl.GLES31Ext.GL_COMPRESSED_RGBA_ASTC_12x10_KHR;
import static android.opengl.GLES31Ext.GL_COMPRESSED_RGBA_ASTC_12x12_KHR;
import static android.opengl.GLES31Ext.GL_COMPRESSED_RGBA_ASTC_4x4_KHR;
import static android.opengl.GLES31Ext.GL_COMPRESSED_RGBA_ASTC_5x4_KHR;
import static android.opengl.GLES31Ext.GL_COMPRESSED_RGBA_ASTC_5x5_KHR;
import static android.opengl.GLES31Ext.GL_COMPRESSED_RGBA_ASTC_6x5_KHR;
import static android.opengl.GLES31Ext.GL_COMPRESSED_RGBA_ASTC_6x6_KHR;
import static android.opengl.GLES31Ext.GL_COMPRESSED_RGBA_ASTC_8x5_KHR;
import static android.opengl.GLES31Ext.GL_COMPRESSED_RGBA_ASTC_8x6_KHR;
import static android.opengl.GLES31Ext.GL_COMPRESSED_RGBA_ASTC_8x8_KHR;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.SystemClock;
import android.text.TextUtils;

import util.AppUtils;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

import image.ImageSize;
import image.ImageSource;
import surface.ContextHolder;
import surface.PauseTarget;

public class TextureLoader {
    /**
     * pause() turns requests away while elapsedRealtime() is below lastPauseTime + pauseWindow,
     * both in milliseconds; with both left at 0 no request is refused. This class reads these
     * fields but sets neither.
     */
    public long lastPauseTime = 0;
    public long pauseWindow = 0;

    public final ContextHolder contextHolder;
    /**
     * pause() casts this to PauseTarget, so it must be that type when pause() runs.
     */
    public PauseCallback pauseCallback;
    public final AppUtils glWrapper;

    /**
     * Static, so every loader shares one cache keyed by raw resource id; this class only adds
     * entries to it.
     */
    public static final HashMap<Integer, String> shaderSources = new HashMap<Integer, String>();

    public TextureLoader(ContextHolder holder) {
        contextHolder = holder;
        glWrapper = new AppUtils();
    }

    /**
     * Returns a compiled shader handle for the raw resource, reading its text only on a cache
     * miss; an empty result is not cached, so a later call reads the resource again.
     */
    public final int loadShader(int shaderType, int resId) {
        Integer key = resId;
        String shaderSource = shaderSources.get(key);
        // isEmpty also covers the null that get() returns for an id not yet cached.
        if (TextUtils.isEmpty(shaderSource)) {
            // Read the shader source from the raw resource, line by line
            StringBuilder builder = new StringBuilder();
            try {
                InputStream stream = contextHolder.context.getResources().openRawResource(resId);
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                    // readLine() drops line terminators, so each one is put back; without it a //
                    // comment would swallow every following line and a #version line would merge
                    // with the next statement.
                    builder.append("\n");
                }
                reader.close();
            } catch (IOException e) {
                // Read errors are only logged: the builder keeps whatever was read, and an empty
                // string still goes on to compilation.
                AppUtils.e("GLContext", "Read resource error");
            } catch (Resources.NotFoundException e) {
                AppUtils.e("GLContext", "Not found resource");
            }
            shaderSource = builder.toString();
            if (!TextUtils.isEmpty(shaderSource))
                shaderSources.put(key, shaderSource);
        }
        return compileShader(shaderType, shaderSource);
    }

    /**
     * Creates, sources and compiles a shader of the given type, then checks GL_COMPILE_STATUS; a
     * status of 0 throws a RuntimeException carrying the driver's info log, so callers see compile
     * errors as exceptions rather than a 0 handle.
     */
    public final int compileShader(int shaderType, String shaderSource) {
        int shader = GLES20.glCreateShader(shaderType);
        AppUtils.i("GLContext", "createShader()" + shader);

        GLES20.glShaderSource(shader, shaderSource);
        GLES20.glCompileShader(shader);
        int status[] = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if(status[0] == 0)
        {
            String log = GLES20.glGetShaderInfoLog(shader);
            throw new RuntimeException(log);
        } else
        {
            return shader;
        }
    }

    // Implemented by subclasses
    public boolean isReady() {
        // throw null raises NullPointerException, so these five methods fail at once unless a
        // subclass overrides them.
        throw null;
    }

    public void resize(int width, int height) {
        throw null;
    }

    public void onInit() {
        throw null;
    }

    public void onDrawFrame() {
        throw null;
    }

    public void onRelease() {
        throw null;
    }

    /**
     * Returns a BoundTexture with the image's pixel size, or null after deleting the new texture
     * if reading, decoding or upload fails. On return the texture stays bound to GL_TEXTURE_2D on
     * the active unit.
     */
    public final BoundTexture createTexture(int imageId, boolean isASTC) {
        int texture = AppUtils.genTexture();
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);

        // With a GL_LINEAR minifying filter no mipmaps are needed, so level 0 alone completes the
        // texture, and CLAMP_TO_EDGE lets a non-power-of-two image sample correctly under GLES
        // 2.0.
        AppUtils.texParameter(GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        AppUtils.texParameter(GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        AppUtils.texParameter(GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        AppUtils.texParameter(GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        ImageSize size;
        boolean success = false;
        size = new ImageSize();
        // ASTC data is uploaded as compressed bytes; anything else is decoded as a bitmap
        if (isASTC) {
            InputStream inputstream = null;
            try {
                inputstream = contextHolder.context.getResources().openRawResource(imageId);
                // The whole resource is sized from available() and read in a single call before
                // being handed to loadAstc.
                byte buffer[] = new byte[inputstream.available()];
                inputstream.read(buffer);
                inputstream.close();
                success = loadAstc(buffer, size);
            } catch (IOException e) {
                e.printStackTrace();
                AppUtils.e("GLRender", "[loadTextureImage2DASTCFromRow]");
                if (inputstream != null) {
                    try {
                        inputstream.close();
                    } catch (IOException ex) {
                        AppUtils.e("GLRender", "[loadTextureImage2DASTCFromRow]" + ex.getMessage());
                    }
                }
            }
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Turning off density scaling keeps the decoded bitmap at the pixel size stored in the
            // resource, so the reported width and height match the uploaded image.
            options.inScaled = false;
            Bitmap bitmap = BitmapFactory.decodeResource(contextHolder.context.getResources(), imageId, options);
            if (bitmap != null) {
                AppUtils.i("GLRender", "checkSImage---" + bitmap.getWidth());
                size.width = bitmap.getWidth();
                size.height = bitmap.getHeight();
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
                // texImage2D has already copied the pixels into GL, so the bitmap's memory can be
                // freed at once.
                bitmap.recycle();
                success = true;
            }
        }
        if (success) {
            // The size was filled either from the ASTC header by loadAstc or from the bitmap.
            return new BoundTexture(texture, ((double) size.width), ((double) size.height));
        } else {
            AppUtils.e("GLRender", "load texture error!!!");
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
        }
        return null;
    }

    /**
     * Uploads level 0 into the texture currently bound to GL_TEXTURE_2D, so the caller binds
     * first; it fills imageSize and returns false when the bytes cannot be read, the bitmap cannot
     * be decoded or loadAstc fails.
     */
    public final boolean loadTextureFromData(ImageSource imageSource, ImageSize imageSize, boolean isASTC) {
        if (isASTC) {
            AppUtils.i("GLRender", "loadTextureImage2DASTC():HIT: " + imageSource);
            byte buffer[] = readTextureBytes(imageSource);
            if (buffer == null) {
                AppUtils.e("GLRender", "Failed to load ASTC file");
                return false;
            } else {
                return loadAstc(buffer, imageSize);
            }
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            byte buffer1[] = readTextureBytes(imageSource);
            if (buffer1 == null) {
                return false;
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(buffer1, 0, buffer1.length, options);
            if (bitmap != null) {
                AppUtils.i("GLRender", "checkSImage---" + bitmap.getWidth());
                imageSize.width = bitmap.getWidth();
                imageSize.height = bitmap.getHeight();
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
                bitmap.recycle();
                return true;
            }
        }
        return false;
    }

    /**
     * Parses the 16-byte ASTC header and uploads the block data that follows it as level 0 of the
     * bound texture, writing the image width and height into size.
     */
    public static boolean loadAstc(byte[] buffer, ImageSize size) {
        ByteBuffer data = ByteBuffer.allocateDirect(buffer.length).order(ByteOrder.nativeOrder());
        // put() leaves the position at the end of the data, so it is moved back to read the header
        // fields in order.
        data.put(buffer);
        // Skip the 4-byte magic of the ASTC file header
        ((Buffer) data).position(4);
        // Bytes 4 to 6 hold the block width, height and depth; & 0xff turns Java's signed byte
        // into 0 to 255.
        int blockDimX = data.get() & 0xff;
        int blockDimY = data.get() & 0xff;
        int blockDimZ = data.get() & 0xff;
        // Each size is a 24-bit little-endian value; the masks strip sign extension from the
        // shifted bytes. For example, bytes 0x00, 0x04, 0x00 give 0 | 1024 | 0 = 1024.
        int sizeX = data.get() & 0xff | (data.get() << 8 & 65535) | (data.get() << 16 & 16777215);
        int sizeY = data.get() & 0xff | (data.get() << 8 & 65535) | (data.get() << 16 & 16777215);
        int sizeZ = data.get() & 0xff | (data.get() << 8 & 65535) | (data.get() << 16 & 16777215);
        // Block count in each axis is rounded up, and each ASTC block is 16 bytes (<< 4). A
        // 1000x600x1 image in 8x8x1 blocks gives ceil(1000/8)=125 by 75 by 1 blocks, so 125*75*16
        // = 150000 bytes.
        int dataSize = (((sizeX + blockDimX) - 1) / blockDimX) * ((((sizeY + blockDimY) - 1) / blockDimY) * ((((sizeZ + blockDimZ) - 1) / blockDimZ) << 4));
        size.width = sizeX;
        size.height = sizeY;

        int internalFormat;
        // Only the 2D block footprints are mapped, chosen from width and height; blockDimZ affects
        // only dataSize.
        if (blockDimX == 4 && blockDimY == 4) {
            internalFormat = GL_COMPRESSED_RGBA_ASTC_4x4_KHR;
        } else if (blockDimX == 5 && blockDimY == 4) {
            internalFormat = GL_COMPRESSED_RGBA_ASTC_5x4_KHR;
        } else if (blockDimX == 5 && blockDimY == 5) {
            internalFormat = GL_COMPRESSED_RGBA_ASTC_5x5_KHR;
        } else if (blockDimX == 6 && blockDimY == 5) {
            internalFormat = GL_COMPRESSED_RGBA_ASTC_6x5_KHR;
        } else if (blockDimX == 6 && blockDimY == 6) {
            internalFormat = GL_COMPRESSED_RGBA_ASTC_6x6_KHR;
        } else if (blockDimX == 8 && blockDimY == 5) {
            internalFormat = GL_COMPRESSED_RGBA_ASTC_8x5_KHR;
        } else if (blockDimX == 8 && blockDimY == 6) {
            internalFormat = GL_COMPRESSED_RGBA_ASTC_8x6_KHR;
        } else if (blockDimX == 8 && blockDimY == 8) {
            internalFormat = GL_COMPRESSED_RGBA_ASTC_8x8_KHR;
        } else if (blockDimX == 10 && blockDimY == 5) {
            internalFormat = GL_COMPRESSED_RGBA_ASTC_10x5_KHR;
        } else if (blockDimX == 10 && blockDimY == 6) {
            internalFormat = GL_COMPRESSED_RGBA_ASTC_10x6_KHR;
        } else if (blockDimX == 10 && blockDimY == 8) {
            internalFormat = GL_COMPRESSED_RGBA_ASTC_10x8_KHR;
        } else if (blockDimX == 10 && blockDimY == 10) {
            internalFormat = GL_COMPRESSED_RGBA_ASTC_10x10_KHR;
        } else if (blockDimX == 12 && blockDimY == 10) {
            internalFormat = GL_COMPRESSED_RGBA_ASTC_12x10_KHR;
        } else if (blockDimX == 12 && blockDimY == 12) {
            internalFormat = GL_COMPRESSED_RGBA_ASTC_12x12_KHR;
        } else {
            internalFormat = 0;
        }
        // An unlisted block size returns false before anything is uploaded.
        if(internalFormat == 0) {
            AppUtils.e("GLRender", "Failed to get ASTC file internal format");
            return false;
        }

        // After the header reads the buffer's position is 16, so the upload starts at the first
        // block rather than at the header.
        GLES20.glCompressedTexImage2D(GLES20.GL_TEXTURE_2D, 0, internalFormat, sizeX, sizeY, 0, dataSize, data);
        // glGetError reports any pending error flag, so an earlier unchecked GL error also makes
        // this return false.
        int glError = GLES20.glGetError();
        if (glError != GLES20.GL_NO_ERROR) {
            AppUtils.e("GLRender", "Failed to load ASTC texture");
            return false;
        }
        return true;
    }

    /**
     * Forwards to the owner's onPause() through the PauseTarget cast, unless the call falls inside
     * the pause window; with no callback set it does nothing.
     */
    public final void pause() {
        if(this.lastPauseTime + this.pauseWindow > SystemClock.elapsedRealtime()) {
            AppUtils.w("GLRender", "pause(): forbidden pause !!!");
        } else if(this.pauseCallback != null) {
            PauseTarget target = (PauseTarget)this.pauseCallback;
            target.owner.onPause();
        }

    }

    /**
     * Returns the bytes of an image source, or null when the source is null or the asset or file
     * cannot be read.
     */
    public final byte[] readTextureBytes(ImageSource imageSource) {
        if (imageSource == null) {
            return null;
        }
        String path = imageSource.path;
        int type = imageSource.type;
        byte data[] = null;
        // Types 1 and 2 are read from assets, anything else from a file on disk
        if (type == 1 || type == 2) {
            AppUtils.i("GLRender", "readSystemResource():" + imageSource);
            data = readSystemResource(path, type);
        } else {
            File file = new File(path);
            // The array is sized from file.length() before the file is opened. A file that is
            // missing or cannot be read whole gives null.
            data = new byte[(int) file.length()];
            DataInputStream inputStream = null;
            try {
                inputStream = new DataInputStream(new FileInputStream(file));
                inputStream.readFully(data);
                inputStream.close();
            } catch (IOException exception) {
                AppUtils.e("GLRender", "[readDownloadResource]" + exception.getMessage());
                data = null;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        AppUtils.e("GLRender", "[readDownloadResource]" + e.getMessage());
                    }
                }
            }
        }
        return data;
    }

    /**
     * Reads a whole asset into a byte array sized by available(), returning null on an
     * IOException. readTextureBytes only passes type 1 or 2, so a context is always chosen there.
     */
    private byte[] readSystemResource(String name, int type) {
        byte data[] = null;
        InputStream inputstream = null;
        try {
            // Type 1 uses the system context's assets, type 2 the app context's
            Context context = null;
            if (type == 1) {
                context = contextHolder.systemContext;
            } else if (type == 2) {
                context = contextHolder.context;
            }
            inputstream = context.getAssets().open(name);
            int _length = inputstream.available();
            AppUtils.i("GLRender", "readSystemResource() length:" + _length);
            data = new byte[_length];
            inputstream.read(data);
            inputstream.close();
        } catch (IOException e) {
            e.printStackTrace();
            AppUtils.e("GLRender", "readSystemResource():");
        } finally {
            if (inputstream != null) {
                try {
                    inputstream.close();
                } catch (IOException ex) {
                    AppUtils.e("GLRender", "readSystemResource():" + ex.getMessage());
                }
            }
        }
        return data;
    }

    /**
     * Carries no methods of its own; pause() relies on the object actually being a PauseTarget.
     */
    public interface PauseCallback {
    }


    /**
     * Links a vertex and a fragment shader into a program, throwing a RuntimeException with the
     * link log when GL_LINK_STATUS is 0. On success it caches name-to-location maps for every
     * active uniform and attribute, so lookups after construction make no GL queries. As an inner
     * class it needs an enclosing TextureLoader instance.
     */
    public final class ShaderProgram {
        public ShaderProgram(int vertexShader, int fragmentShader) {

            int program = GLES20.glCreateProgram();
            AppUtils.i("GLContext", "createProgram()" + program);
            GLES20.glAttachShader(program, vertexShader);
            GLES20.glAttachShader(program, fragmentShader);
            GLES20.glLinkProgram(program);

            int status = AppUtils.getProgramInt(program, GLES20.GL_LINK_STATUS);
            if (status == 0)
            {
                String log = GLES20.glGetProgramInfoLog(program);
                throw new RuntimeException(log);
            } else
            {
                programId = program;
                HashMap<String, Integer> map = new HashMap<String, Integer>();
                // Map each active uniform name to its location
                int count = AppUtils.getProgramInt(programId, GLES20.GL_ACTIVE_UNIFORMS);
                for (int i = 0; i < count; i++)
                {
                    int sizeArray[] = new int[1];
                    GLES20.glGetProgramiv(programId, GLES20.GL_ACTIVE_UNIFORM_MAX_LENGTH, sizeArray, 0);
                    // Only the returned name is kept; the size and type outputs go into throwaway
                    // arrays.
                    String name = GLES20.glGetActiveUniform(programId, i, new int[1], 0, new int[1], 0);
                    int location = GLES20.glGetUniformLocation(programId, name);
                    map.put(name, Integer.valueOf(location));
                }
                uniformLocations = map;
                map = new HashMap<String, Integer>();
                // Map each active attribute name to its location
                count = AppUtils.getProgramInt(programId, GLES20.GL_ACTIVE_ATTRIBUTES);
                for (int i = 0; i < count; i++)
                {
                    int sizeArray[] = new int[1];
                    GLES20.glGetProgramiv(programId, GLES20.GL_ACTIVE_ATTRIBUTE_MAX_LENGTH, sizeArray, 0);
                    String name = GLES20.glGetActiveAttrib
                            (
                                    programId,
                                    i,
                                    new int[1],
                                    0,
                                    new int[1],
                                    0
                            );
                    int location = GLES20.glGetAttribLocation(programId, name);
                    map.put(name, Integer.valueOf(location));
                }

                attributeLocations = map;
                return;
            }
        }

        /**
         * glUniform* calls apply to the program in use, so this must run before setting this
         * program's uniforms.
         */
        public final void use()
        {
            GLES20.glUseProgram(this.programId);
        }

        /**
         * Returns -1 for a name that is not an active attribute, including one the linker dropped
         * because the shaders never read it.
         */
        public final int getAttributeLocation(String name)
        {
            HashMap<String, Integer> map = this.attributeLocations;
            if(map.containsKey(name))
                return attributeLocations.get(name).intValue();
            else
                return -1;
        }

        /**
         * Returns -1, which GL ignores, for a name that is not an active uniform.
         */
        public final int getUniformLocation(String name)
        {
            HashMap<String, Integer> map = this.uniformLocations;
            if(map.containsKey(name))
                return uniformLocations.get(name).intValue();
            else
                return -1;
        }

        public final int programId;
        public final HashMap<String, Integer> attributeLocations;
        public final HashMap<String, Integer> uniformLocations;
    }

    /**
     * Pairs a texture id with the image's pixel size as reported by createTexture.
     */
    public final class BoundTexture {

        public BoundTexture(int id, double width, double height)
        {
            this.textureId = id;
            this.width = width;
            this.height = height;
        }

        public final void bind()
        {
            // Always binds on texture unit 0, which matches a sampler uniform left at its default
            // value of 0; a sampler set to another unit would not see this texture.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        }

        public final double width;
        public final double height;
        public final int textureId;
    }
}
