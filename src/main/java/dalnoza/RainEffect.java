/*
 * Draws a rain effect in two layers: a full-size overlay quad whose shader alpha follows a
 * background range, and a field of textured drops drawn one quad at a time. prepare creates the
 * overlay, loads the drop texture and shaders, and allocates the drop sprites. It must run before
 * reset, setProgress, setScale or draw, because each of them reads those objects. reset seeds the
 * background range and the drop positions, setProgress moves both along one progress value, and
 * draw renders the state those calls left. Background state lives in the FlareManager and drop
 * state in the FlareSprite, both built in the constructor.
 */
package dalnoza;

import android.opengl.GLES20;
import android.opengl.Matrix;
import util.AppUtils;
import geometry.VertexBuffer;
import math.Matrix4;
import gl.texture.GLImageRender;
import gl.texture.TextureLoader;
import app.gl.ParticleEmitter;
import quad.QuadState;

public final class RainEffect extends LensEffect {
    /**
     * Holds the drop sprites, their spreads, tilt and progress; prepare and setScale reach it
     * through the ParticleEmitter type.
     */
    public final FlareSprite rainSystem;
    /**
     * Holds the background alpha ranges (start, target, current, end) and the overlay quad that
     * prepare creates.
     */
    public final FlareManager background;

    public RainEffect(GLImageRender renderer, float width, float height) {
        rainSystem = new FlareSprite(renderer, width, height);
        background = new FlareManager(renderer, width, height);
    }

    @Override
    public void prepare() {
        FlareManager manager = background;
        int overlayWidth = (int) manager.width;
        int overlayHeight = (int) manager.height;
        GLImageRender managerRenderer = manager.renderer;
        // The overlay is sized from the manager's float size truncated to whole units, the same
        // way setScale does it.
        manager.overlay = manager.new FlareView(managerRenderer, overlayWidth, overlayHeight);

        ParticleEmitter emitter = rainSystem;
        int textureResId = emitter.textureResId;
        boolean textureOption = emitter.textureOption;
        TextureLoader loader = emitter.renderer;
        emitter.texture = loader.createTexture(textureResId, textureOption);
        AppUtils.i("GLParticleDraw3", "bind(): width=" + emitter.width);

        // quad centred on the origin, sized like the texture
        float[] vertices = new float[12];
        TextureLoader.BoundTexture texture = emitter.texture;
        float texWidth = (float) texture.width;
        float left = -texWidth / 2.0f;
        // Corners go top-left, bottom-left, bottom-right, top-right, three floats each; a 64x128
        // texture gives (-32,64), (-32,-64), (32,-64), (32,64).
        vertices[0] = left;
        float texHeight = (float) texture.height;
        float top = vertices[1] = texHeight / 2.0f;
        vertices[2] = 0.0f;
        vertices[3] = left;
        float bottom = vertices[4] = -texHeight / 2.0f;
        vertices[5] = 0.0f;
        float right = vertices[6] = texWidth / 2.0f;
        vertices[7] = bottom;
        vertices[8] = 0.0f;
        vertices[9] = right;
        vertices[10] = top;
        vertices[11] = 0.0f;
        emitter.vertices = new VertexBuffer(vertices);
        // A fresh buffer id is generated and bound before bufferData, so this upload lands in the
        // drops' own buffer, which draw rebinds for every drop.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, emitter.vertexBufferId = AppUtils.genBuffer());
        AppUtils.bufferData(emitter.vertices);

        int vertexShader = loader.loadShader(GLES20.GL_VERTEX_SHADER, emitter.vertexShader);
        int fragmentShader = loader.loadShader(GLES20.GL_FRAGMENT_SHADER, emitter.fragmentShader);
        emitter.program = loader.new ShaderProgram(vertexShader, fragmentShader);

        // particleCount fixes how many drops reset and setProgress touch; every slot gets a
        // Sprite, so neither method meets a null entry.
        emitter.particles = new ParticleEmitter.Sprite[emitter.particleCount];
        for (int i = 0; i < emitter.particles.length; i++) {
            emitter.particles[i] = new ParticleEmitter.Sprite();
        }
        // After the upload, the vertices field is replaced by a zero-filled buffer of six floats
        // per particle, and draw replaces it again for each drop.
        float[] particleVertices = new float[emitter.particleCount * 6];
        emitter.vertices = new VertexBuffer(particleVertices);
    }

    @Override
    public void draw() {
        FlareManager manager = background;
        GLES20.glEnable(GLES20.GL_BLEND);
        // The overlay's source colour is added at full weight while the destination is scaled by
        // one minus source alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        FlareManager.FlareView overlay = manager.overlay;
        TextureLoader.ShaderProgram overlayProgram = overlay.program;
        // Without a program the overlay is skipped, but blending is still switched off below.
        if (overlayProgram != null) {
            overlayProgram.use();
            int alphaLocation = overlay.program.getUniformLocation("u_alpha");
            // Alpha rises as the range's min falls: the min of 1 set by reset gives 0, and a min
            // of 0.8 gives 0.2.
            float alpha = 1.0f - manager.current.min;
            GLES20.glUniform1f(alphaLocation, alpha);
            int matrixLocation = overlayProgram.getUniformLocation("mMVPMatrix");
            GLImageRender overlayRenderer = overlay.renderer;
            GLES20.glUniformMatrix4fv(matrixLocation, 1, false, overlayRenderer.matrix.getMvpMatrix(), 0);
            int positionLocation = overlayProgram.getAttributeLocation("a_position");
            // Positions come from the overlay's own buffer, rewritten by setScale; texture
            // coordinates and indices are shared with the renderer.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, overlay.vertexBufferId);
            GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 0, 0);
            GLES20.glEnableVertexAttribArray(positionLocation);
            int texCoordLocation = overlayProgram.getAttributeLocation("a_texCoord");
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, overlayRenderer.texCoordBuffer);
            GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, 0);
            GLES20.glEnableVertexAttribArray(texCoordLocation);
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, overlayRenderer.indexBuffer);
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, 0);
        }
        GLES20.glDisable(GLES20.GL_BLEND);

        FlareSprite rain = rainSystem;
        float progress = rain.progress;
        // Drops are drawn only while progress is strictly between 0 and 1, so nothing shows right
        // after reset; a NaN progress fails both comparisons and is drawn.
        if (!(progress >= 1.0f) && !(progress <= 0.0f)) {
            GLImageRender renderer = rain.renderer;
            // Pushing first lets popMatrix at the end remove the tilt rotation for anything drawn
            // afterwards.
            renderer.matrix.pushMatrix();
            float tilt = rain.tilt;
            Matrix4 matrix = renderer.matrix;
            // Matrix.rotateM takes degrees, so tilt is an angle in degrees about the x axis.
            Matrix.rotateM(matrix.modelMatrix, 0, tilt, 1.0f, 0.0f, 0.0f);
            GLES20.glEnable(GLES20.GL_BLEND);
            // Additive blending weighted by alpha, so overlapping drops brighten rather than cover
            // each other.
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
            TextureLoader.ShaderProgram program = rain.program;
            if (program != null) {
                program.use();
                GLES20.glUniformMatrix4fv(rain.program.getUniformLocation("mMVPMatrix"), 1, false, matrix.getMvpMatrix(), 0);
                int textureLocation = rain.program.getUniformLocation("u_texture");
                rain.texture.bind();
                GLES20.glUniform1i(textureLocation, 0);
                int texCoordLocation = rain.program.getAttributeLocation("a_texCoord");
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, renderer.texCoordBuffer);
                GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, 0);
                GLES20.glEnableVertexAttribArray(texCoordLocation);
                // Each drop gets its own draw call: its alpha goes in as a uniform, and its quad
                // is rebuilt and uploaded into the shared buffer just before drawing.
                for (int i = 0; i < rain.particles.length; i++) {
                    ParticleEmitter.Sprite drop = rain.particles[i];
                    int positionLocation = rain.program.getAttributeLocation("a_position");
                    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, rain.vertexBufferId);
                    GLES20.glUniform1f(rain.program.getUniformLocation("u_alpha"), drop.alpha);

                    // square of the drop's size around its position
                    float[] vertices = new float[12];
                    float x = drop.positionX;
                    float half = drop.size / 2.0f;
                    // Same corner order as in prepare; a drop at (100, -50) with size 600 spans x
                    // from -200 to 400 and y from -350 to 250.
                    float left = vertices[0] = x - half;
                    float y = drop.positionY;
                    float top = vertices[1] = half + y;
                    vertices[2] = 0.0f;
                    vertices[3] = left;
                    float bottom = vertices[4] = y - half;
                    vertices[5] = 0.0f;
                    float right = vertices[6] = half + x;
                    vertices[7] = bottom;
                    vertices[8] = 0.0f;
                    vertices[9] = right;
                    vertices[10] = top;
                    vertices[11] = 0.0f;
                    // The upload happens while vertexBufferId is bound, and the attribute pointer
                    // is set after it, reading three floats per vertex from offset 0.
                    AppUtils.bufferData(rain.vertices = new VertexBuffer(vertices));
                    GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 0, 0);
                    GLES20.glEnableVertexAttribArray(positionLocation);
                    GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, renderer.indexBuffer);
                    // GL_TRIANGLES with six indices from the renderer's index buffer, that is two
                    // triangles per quad, as for the overlay.
                    GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, 0);
                }
            }
            GLES20.glDisable(GLES20.GL_BLEND);
            matrix.popMatrix();
        }
    }

    @Override
    public void reset(ResetParams parameter) {
        // Current and end both start at 1. Without RainParams, end stays at 1 and target keeps its
        // earlier value.
        FlareManager manager = background;
        Range current = manager.current;
        current.min = 1.0f;
        current.max = 1.0f;
        Range end = manager.end;
        end.min = 1.0f;
        end.max = 1.0f;
        // target takes the tint, 0.8 to 0.9 by default. end uses the same lerp at the factor (6/7)
        // where setProgress stops interpolating, so current does not jump when it switches to end.
        if (parameter instanceof RainParams) {
            Range tint = ((RainParams) parameter).tint;
            Range target = manager.target;
            target.min = tint.min;
            target.max = tint.max;
            AppUtils.lerp(end, manager.start, target, 0.8571429f);
        }

        FlareSprite rain = rainSystem;
        rain.progress = 0.0f;
        ParticleEmitter.Sprite[] drops = rain.particles;
        float width = rain.width;
        float height = rain.height;
        // Drops scatter over the full width and nine eighths of the height; a height of 800 gives
        // a vertical spread of 900.
        rain.spreadX = width;
        rain.spreadY = height / 8.0f + height;
        // Any ResetParams other than RainParams leaves the tilt at 0.
        rain.tilt = 0.0f;
        if (parameter != null && parameter instanceof RainParams) {
            RainParams params = (RainParams) parameter;
            AppUtils.d("GLRain3", "onReset(): reset parameter: " + params.tilt);
            rain.tilt = params.tilt;
        }
        for (int i = 0; i < drops.length; i++) {
            ParticleEmitter.Sprite drop = drops[i];
            // startX falls in [-spreadX/2, spreadX/2) and startY in [-spreadY/2, spreadY/2), both
            // centred on the origin like the quads.
            drop.startX = (float) ((Math.random() - 0.5) * rain.spreadX);
            drop.startY = (float) ((Math.random() - 0.5) * rain.spreadY);
            // Speed lies in [0.5, 1.5) and scales how far setProgress moves the drop.
            drop.speed = (float) Math.random() + 0.5f;
            // A reset drop is invisible until setProgress sets its alpha from maxAlpha.
            drop.alpha = 0.0f;
            drop.maxAlpha = 1.0f;
            // This size must match the 600 that setProgress uses in its wrap threshold.
            drop.size = 600.0f;
            drop.positionX = drop.startX;
            drop.positionY = drop.startY;
            drop.positionZ = 0.0f;
            AppUtils.i("GLRain3", "p.x=" + drop.positionX + ", p.y=" + drop.positionY + ", p.z=" + drop.positionZ);
        }
    }

    @Override
    public void setScale(float width, float height) {
        FlareManager manager = background;
        // The manager keeps the exact float size, while the overlay stores it truncated, so 1080.6
        // becomes 1080.
        manager.width = width;
        manager.height = height;
        QuadState overlay = manager.overlay;
        float overlayWidth = (int) width;
        overlay.width = overlayWidth;
        float overlayHeight = (int) height;
        overlay.height = overlayHeight;
        float[] vertices = new float[12];
        float left = vertices[0] = -overlayWidth / 2.0f;
        float top = vertices[1] = overlayHeight / 2.0f;
        vertices[2] = 0.0f;
        vertices[3] = left;
        float bottom = vertices[4] = -overlayHeight / 2.0f;
        vertices[5] = 0.0f;
        float right = vertices[6] = overlayWidth / 2.0f;
        vertices[7] = bottom;
        vertices[8] = 0.0f;
        vertices[9] = right;
        vertices[10] = top;
        vertices[11] = 0.0f;
        // The overlay quad is rebuilt around the origin and uploaded into the overlay's existing
        // buffer, so the overlay must already exist from prepare.
        overlay.vertices = new VertexBuffer(vertices);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, overlay.vertexBufferId);
        AppUtils.bufferData(overlay.vertices);

        ParticleEmitter emitter = rainSystem;
        // Only the size is recorded; the spreads, and so the drop start points, change at the next
        // reset.
        emitter.width = width;
        emitter.height = height;
    }

    @Override
    public void setProgress(float progress) {
        // the background fades during the first part of the progress, then holds
        float fadeProgress = 14.285714f * progress;
        FlareManager manager = background;
        Range current = manager.current;
        if (fadeProgress <= 0.8571429f) {
            AppUtils.lerp(current, manager.start, manager.target, fadeProgress);
        } else {
            // Past that point current copies end, which reset computed at the same factor, so the
            // value holds steady.
            Range end = manager.end;
            current.min = end.min;
            current.max = end.max;
        }

        FlareSprite rain = rainSystem;
        rain.progress = progress;
        ParticleEmitter.Sprite[] drops = rain.particles;
        // One factor is shared by all drops, so they fade together, each scaled only by its own
        // maxAlpha.
        float fade = AppUtils.ease(1.0, 0.0, progress, 2.0);
        for (int i = 0; i < drops.length; i++) {
            ParticleEmitter.Sprite drop = drops[i];
            // Fall distance is linear in progress: a speed-1 drop has fallen 2000 units at
            // progress 0.1.
            float fall = drop.speed * progress * 20000.0f;
            // positionY is recomputed from startY rather than stepped, so it depends only on
            // progress and the current startY.
            float y = drop.positionY = drop.startY - fall;
            float spreadY = rain.spreadY;
            // a drop that left the bottom starts again from the top
            if (y < -(600.0f + spreadY) / 2.0f) {
                // The threshold is where the 600-unit drop's top edge passes below -spreadY/2.
                // With spreadY 900, speed 1 and progress 0.1, y is -2000, below -750, so startY
                // becomes 2450. The next call at that progress puts the drop at 450, while this
                // call's positionY is left unchanged.
                drop.startY = spreadY / 2.0f + fall;
            }
            drop.alpha = drop.maxAlpha * fade;
        }
    }

    @Override
    public void dispose() {
        // Only logs; no GL objects are released here.
        AppUtils.i("GLRainBack", "stop():");
    }

    public static final class RainParams extends ResetParams {
        /**
         * Rotation in degrees about the x axis, applied to the drops in draw.
         */
        public float tilt    =  0.0f;
        /**
         * Copied into the background's target range by reset.
         */
        public Range tint = new Range(0.8f, 0.9f);
    }
}
