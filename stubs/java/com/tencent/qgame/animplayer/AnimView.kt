// Stand-in for VAP (com.tencent.qgame.animplayer), not served by the registry: only the members this app calls.
package com.tencent.qgame.animplayer

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.widget.FrameLayout
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ScaleType
import org.json.JSONObject
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Plays a VAP file (an MP4 whose frames hold the colour and the alpha side by side, laid out by its "vapc" box):
 * MediaPlayer decodes into an OpenGL texture and a shader joins colour and alpha into a transparent frame on a
 * TextureView. Listener calls arrive on the main thread.
 */
open class AnimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener {

    private val textureView = TextureView(context)
    private val mainHandler = Handler(Looper.getMainLooper())
    private var renderThread: HandlerThread? = null
    private var renderHandler: Handler? = null
    private var outputTexture: SurfaceTexture? = null
    private var outputWidth = 0
    private var outputHeight = 0
    private var pendingFile: File? = null
    private var loop = 1
    private var scaleType = ScaleType.FIT_XY
    private var listener: IAnimListener? = null
    @Volatile
    private var running = false
    private var session: Session? = null

    init {
        textureView.isOpaque = false
        textureView.surfaceTextureListener = this
        addView(textureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setLoop(playLoop: Int) {
        loop = playLoop
    }

    fun setScaleType(type: ScaleType) {
        scaleType = type
    }

    fun setAnimListener(animListener: IAnimListener?) {
        listener = animListener
    }

    fun isRunning(): Boolean = running

    fun startPlay(file: File) {
        stopPlay()
        val config = readConfig(file)
        if (config == null) {
            listener?.onFailed(ERROR_CONFIG, "no vapc config in ${file.name}")
            return
        }
        if (listener?.onVideoConfigReady(config) == false) {
            return
        }
        running = true
        pendingFile = file
        if (outputTexture != null) {
            begin(file, config)
        } else {
            pendingConfig = config
        }
    }

    private var pendingConfig: AnimConfig? = null

    fun stopPlay() {
        pendingFile = null
        pendingConfig = null
        val current = session ?: return
        session = null
        renderHandler?.post { current.release(clear = true) }
        if (running) {
            running = false
            listener?.onVideoDestroy()
        }
    }

    private fun begin(file: File, config: AnimConfig) {
        pendingFile = null
        pendingConfig = null
        val thread = renderThread ?: HandlerThread("AnimView").also {
            it.start()
            renderThread = it
            renderHandler = Handler(it.looper)
        }
        val output = outputTexture ?: return
        val created = Session(file, config, output, loop)
        session = created
        Handler(thread.looper).post { created.start() }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        outputTexture = surface
        outputWidth = width
        outputHeight = height
        val file = pendingFile
        val config = pendingConfig
        if (file != null && config != null) {
            begin(file, config)
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        outputWidth = width
        outputHeight = height
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        stopPlay()
        outputTexture = null
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    override fun onDetachedFromWindow() {
        stopPlay()
        super.onDetachedFromWindow()
        renderThread?.quitSafely()
        renderThread = null
        renderHandler = null
    }

    /** One play of one file: its EGL surface, decoder texture and MediaPlayer, all used on the render thread. */
    private inner class Session(
        private val file: File,
        private val config: AnimConfig,
        private val output: SurfaceTexture,
        private var loopsLeft: Int
    ) : SurfaceTexture.OnFrameAvailableListener {
        private var display: EGLDisplay = EGL14.EGL_NO_DISPLAY
        private var context: EGLContext = EGL14.EGL_NO_CONTEXT
        private var eglSurface: EGLSurface = EGL14.EGL_NO_SURFACE
        private var program = 0
        private var texture = 0
        private var decoderTexture: SurfaceTexture? = null
        private var player: MediaPlayer? = null
        private var released = false
        private val texMatrix = FloatArray(16)
        private var lastFrame = -1

        fun start() {
            try {
                setUpEgl()
                val oes = IntArray(1)
                GLES20.glGenTextures(1, oes, 0)
                texture = oes[0]
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture)
                GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
                GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
                GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
                GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
                program = buildProgram()
                val decoded = SurfaceTexture(texture)
                decoded.setOnFrameAvailableListener(this, renderHandler)
                decoderTexture = decoded
                val surface = Surface(decoded)
                // Decoding here goes through a MediaPlayer that feeds an external OES texture,
                // whereas the VAP library decodes with MediaExtractor and MediaCodec on its own
                // threads, so the timing of frames can differ.
                val mediaPlayer = MediaPlayer()
                player = mediaPlayer
                mediaPlayer.setSurface(surface)
                surface.release()
                mediaPlayer.setDataSource(file.absolutePath)
                mediaPlayer.setOnCompletionListener { onCompletion() }
                mediaPlayer.setOnErrorListener { _, what, extra ->
                    fail(ERROR_DECODE, "decode error $what/$extra")
                    true
                }
                mediaPlayer.prepare()
                mediaPlayer.start()
                mainHandler.post { if (session === this) listener?.onVideoStart() }
            } catch (e: Exception) {
                fail(ERROR_DECODE, e.message)
            }
        }

        private fun fail(type: Int, message: String?) {
            release(clear = true)
            mainHandler.post {
                if (session === this) {
                    session = null
                    running = false
                    listener?.onFailed(type, message)
                }
            }
        }

        private fun onCompletion() {
            if (released) return
            if (loopsLeft <= 0 || --loopsLeft > 0) {
                lastFrame = -1
                player?.seekTo(0)
                player?.start()
                return
            }
            release(clear = true)
            mainHandler.post {
                if (session === this) {
                    session = null
                    running = false
                    listener?.onVideoComplete()
                    listener?.onVideoDestroy()
                }
            }
        }

        override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
            if (released) return
            surfaceTexture.updateTexImage()
            surfaceTexture.getTransformMatrix(texMatrix)
            draw()
            val position = player?.currentPosition ?: 0
            // This stub derives the frame number from playback time, not by counting decoded
            // frames as VAP does: at 25 fps a position of 1000 ms gives frame 25, so frame numbers
            // can skip or repeat, and with fps 0 it counts one per drawn frame.
            val frame = if (config.fps > 0) position * config.fps / 1000 else lastFrame + 1
            if (frame != lastFrame) {
                lastFrame = frame
                mainHandler.post { if (session === this) listener?.onVideoRender(frame, config) }
            }
        }

        private fun draw() {
            var vx = 0
            var vy = 0
            var vw = outputWidth
            var vh = outputHeight
            if (scaleType != ScaleType.FIT_XY && config.width > 0 && config.height > 0 && vw > 0 && vh > 0) {
                val scale = if (scaleType == ScaleType.FIT_CENTER) {
                    minOf(vw.toFloat() / config.width, vh.toFloat() / config.height)
                } else {
                    maxOf(vw.toFloat() / config.width, vh.toFloat() / config.height)
                }
                val w = (config.width * scale).toInt()
                val h = (config.height * scale).toInt()
                vx = (vw - w) / 2
                vy = (vh - h) / 2
                vw = w
                vh = h
            }
            GLES20.glViewport(0, 0, outputWidth, outputHeight)
            GLES20.glClearColor(0f, 0f, 0f, 0f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
            GLES20.glViewport(vx, vy, vw, vh)
            GLES20.glUseProgram(program)
            val rgb = texRect(config.rgbPointRect)
            val alpha = texRect(config.alphaPointRect)
            bind("aPos", floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f))
            bind("aRgb", rgb)
            bind("aAlpha", alpha)
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTex"), 1, false, texMatrix, 0)
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture)
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0)
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            EGL14.eglSwapBuffers(display, eglSurface)
        }

        /** Texture coordinates (bottom-left, bottom-right, top-left, top-right) of a [x, y, w, h] video rectangle. */
        private fun texRect(rect: IntArray): FloatArray {
            val w = config.videoWidth.toFloat()
            val h = config.videoHeight.toFloat()
            val left = rect[0] / w
            val right = (rect[0] + rect[2]) / w
            val top = 1f - rect[1] / h
            val bottom = 1f - (rect[1] + rect[3]) / h
            return floatArrayOf(left, bottom, right, bottom, left, top, right, top)
        }

        private fun bind(name: String, values: FloatArray) {
            val location = GLES20.glGetAttribLocation(program, name)
            val buffer: FloatBuffer = ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer().put(values)
            buffer.position(0)
            GLES20.glEnableVertexAttribArray(location)
            GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 0, buffer)
        }

        private fun setUpEgl() {
            display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
            val version = IntArray(2)
            EGL14.eglInitialize(display, version, 0, version, 1)
            val attributes = intArrayOf(
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE
            )
            val configs = arrayOfNulls<EGLConfig>(1)
            val count = IntArray(1)
            EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0)
            if (count[0] == 0) throw IllegalStateException("no EGL config")
            context = EGL14.eglCreateContext(
                display, configs[0], EGL14.EGL_NO_CONTEXT,
                intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE), 0
            )
            eglSurface = EGL14.eglCreateWindowSurface(display, configs[0], output, intArrayOf(EGL14.EGL_NONE), 0)
            EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context)
        }

        private fun buildProgram(): Int {
            val vertex = compile(
                GLES20.GL_VERTEX_SHADER,
                "attribute vec4 aPos; attribute vec2 aRgb; attribute vec2 aAlpha; uniform mat4 uTex;" +
                    "varying vec2 vRgb; varying vec2 vAlpha;" +
                    "void main() { gl_Position = aPos; vRgb = (uTex * vec4(aRgb, 0.0, 1.0)).xy;" +
                    " vAlpha = (uTex * vec4(aAlpha, 0.0, 1.0)).xy; }"
            )
            val fragment = compile(
                GLES20.GL_FRAGMENT_SHADER,
                "#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float; uniform samplerExternalOES uTexture; varying vec2 vRgb; varying vec2 vAlpha;" +
                    "void main() { vec4 c = texture2D(uTexture, vRgb); float a = texture2D(uTexture, vAlpha).r;" +
                    " gl_FragColor = vec4(c.rgb * a, a); }"
            )
            val id = GLES20.glCreateProgram()
            GLES20.glAttachShader(id, vertex)
            GLES20.glAttachShader(id, fragment)
            GLES20.glLinkProgram(id)
            return id
        }

        private fun compile(type: Int, source: String): Int {
            val shader = GLES20.glCreateShader(type)
            GLES20.glShaderSource(shader, source)
            GLES20.glCompileShader(shader)
            return shader
        }

        fun release(clear: Boolean) {
            if (released) return
            released = true
            player?.let {
                try {
                    it.stop()
                } catch (ignored: IllegalStateException) {
                }
                it.release()
            }
            player = null
            if (display != EGL14.EGL_NO_DISPLAY) {
                if (clear) {
                    GLES20.glClearColor(0f, 0f, 0f, 0f)
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
                    EGL14.eglSwapBuffers(display, eglSurface)
                }
                decoderTexture?.release()
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
                EGL14.eglDestroySurface(display, eglSurface)
                EGL14.eglDestroyContext(display, context)
                EGL14.eglTerminate(display)
                display = EGL14.EGL_NO_DISPLAY
            }
        }
    }

    companion object {
        const val ERROR_CONFIG = 10001
        const val ERROR_DECODE = 10002

        /** Reads the JSON of the top-level "vapc" box of the MP4 file. */
        internal fun readConfig(file: File): AnimConfig? {
            return try {
                RandomAccessFile(file, "r").use { raf ->
                    var offset = 0L
                    val header = ByteArray(8)
                    while (offset + 8 <= raf.length()) {
                        raf.seek(offset)
                        raf.readFully(header)
                        var size = ByteBuffer.wrap(header, 0, 4).int.toLong() and 0xffffffffL
                        val type = String(header, 4, 4, Charsets.US_ASCII)
                        var headerSize = 8L
                        if (size == 1L) {
                            size = raf.readLong()
                            headerSize = 16L
                        } else if (size == 0L) {
                            size = raf.length() - offset
                        }
                        if (size < headerSize) return null
                        if (type == "vapc") {
                            val body = ByteArray((size - headerSize).toInt())
                            raf.seek(offset + headerSize)
                            raf.readFully(body)
                            val config = AnimConfig()
                            return if (config.parse(JSONObject(String(body, Charsets.UTF_8)))) config else null
                        }
                        offset += size
                    }
                    null
                }
            } catch (e: Exception) {
                null
            }
        }
    }
}
