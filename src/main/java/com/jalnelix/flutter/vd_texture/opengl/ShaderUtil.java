/*
 * Builds OpenGL ES shader programs that draw a texture onto a full-screen quad. Built-in GLSL
 * sources and matching vertex and texture-coordinate arrays live in static fields. createProgram()
 * links the built-in pair, while createProgram(String, String) takes caller sources, which
 * readRawTxt or loadFromAssetsFile can supply. Each step reports failure by returning 0, so
 * callers must check for 0 before using a program. The GL calls need a current GL context on the
 * calling thread.
 */
package com.jalnelix.flutter.vd_texture.opengl;

import android.content.Context;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import static android.opengl.GLES30.*;

public class ShaderUtil {

    /**
     * Copies af_Position into v_texPo and uses av_Position as the clip-space position unchanged,
     * with no transform matrix.
     */
    public static String VertexShaderString = "attribute vec4 av_Position;\n"   //顶点坐标
            + "attribute vec2 af_Position;\n"
            + "varying vec2 v_texPo;\n"
            + "void main() {\n"
            + "    v_texPo = af_Position;\n"
            + "    gl_Position = av_Position;\n"
            + "}";

    /**
     * Samples sTexture at the interpolated v_texPo for each fragment.
     */
    public static String FragmentShaderString = "precision mediump float;\n" //精度
            + "varying vec2 v_texPo;\n"
            + "uniform sampler2D sTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor=texture2D(sTexture, v_texPo);\n"
            + "}";


    /**
     * Four vertices of three floats each, in the order bottom-left, bottom-right, top-left,
     * top-right. Entry i pairs with entry i of textureData.
     */
    public static float vertexData[] = {   // in counterclockwise order:      // 顶点坐标
            -1f, -1f, 0f,  // 左下角
            1f, -1f, 0f,   // 右下角
            -1f, 1f, 0f,   // 左上角
            1f, 1f, 0f     // 右上角

    };
    /**
     * The v coordinate is inverted against clip-space y: the bottom-left vertex gets texture (0,1)
     * and the top-left gets (0,0). Each row also carries a third float of 0, so both arrays hold
     * 12 floats.
     */
    public static float textureData[] = {   // 纹理坐标
            0f, 1f, 0f,     // 对应左上角
            1f, 1f, 0f,  // 对应右上角
            0f, 0f, 0f,  // 对应左下角
            1f, 0f, 0f   // 对应右下角

    };


    /**
     * Reads line by line and appends "\n" after each line, so CRLF endings come out as LF and
     * non-empty text ends with a newline. If reading throws, the stack trace is printed and the
     * text read so far is returned.
     */
    public static String readRawTxt(Context context, int rawId) {
        InputStream inputStream = context.getResources().openRawResource(rawId);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuffer sb = new StringBuffer();
        String line;
        try {
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line)
                        .append("\n");
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Returns 0 both when glCreateShader fails and when compilation fails. A shader that fails to
     * compile is deleted first, and its info log is not read.
     */
    public static int loadShader(int type, String source) {
        int shader = glCreateShader(type);
        if (shader != 0) {
            glShaderSource(shader, source);
            glCompileShader(shader);
            int[] compile = new int[1];
            glGetShaderiv(shader, GL_COMPILE_STATUS, compile, 0);
            if (compile[0] != GL_TRUE) {
                glDeleteShader(shader);
                shader = 0;
            }
        }
        return shader;
    }


    /**
     *  创建着色器程序
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        // Returns 0 as soon as either stage fails to compile, before any program object is
        // created.
        int vertexId = loadShader(GL_VERTEX_SHADER, vertexSource);
        if (vertexId == 0) {
            return 0;
        }
        int fragmentId = loadShader(GL_FRAGMENT_SHADER, fragmentSource);
        if (fragmentId == 0) {
            return 0;
        }
        int program = glCreateProgram(); //创建着色器程序
        if (program != 0) {

            //将顶点着色器 加入到程序
            glAttachShader(program, vertexId);
            //将片元着色器 加入到程序中
            glAttachShader(program, fragmentId);
            //链接着色器程序
            glLinkProgram(program);

            int[] linstatus = new int[1];
            // After a failed link the program is deleted and 0 is returned, so a nonzero result is
            // always a linked program.
            glGetProgramiv(program, GL_LINK_STATUS, linstatus, 0);
            if (linstatus[0] != GL_TRUE) {
                glDeleteProgram(program);
                program = 0;
            }
        }
        return program;
    }


    /**
     *  创建着色器程序
     */
    public static int createProgram() {
        // Follows the same steps as the two-argument overload but uses VertexShaderString and
        // FragmentShaderString.
        int vertexId = loadShader(GL_VERTEX_SHADER, VertexShaderString);
        if (vertexId == 0) {
            return 0;
        }
        int fragmentId = loadShader(GL_FRAGMENT_SHADER, FragmentShaderString);
        if (fragmentId == 0) {
            return 0;
        }
        int program = glCreateProgram(); //创建着色器程序
        if (program != 0) {

            //将顶点着色器 加入到程序
            glAttachShader(program, vertexId);
            //将片元着色器 加入到程序中
            glAttachShader(program, fragmentId);
            //链接着色器程序
            glLinkProgram(program);

            int[] linstatus = new int[1];
            glGetProgramiv(program, GL_LINK_STATUS, linstatus, 0);
            if (linstatus[0] != GL_TRUE) {
                glDeleteProgram(program);
                program = 0;
            }
        }
        return program;
    }

    /**
     * Reads the whole asset one byte at a time into memory, then decodes it as UTF-8. Returns null
     * if opening, reading or decoding throws, whereas readRawTxt returns partial text.
     */
    public static String loadFromAssetsFile(String fname, Resources r) {
        String result = null;
        try {
            InputStream in = r.getAssets().open(fname);
            int ch = 0;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((ch = in.read()) != -1) {
                baos.write(ch);
            }
            byte[] buff = baos.toByteArray();
            baos.close();
            in.close();
            result = new String(buff, "UTF-8");
            // The pattern matches only CRLF pairs, so "a\r\nb" becomes "a\nb" while a lone "\r" is
            // kept.
            result = result.replaceAll("\\r\\n", "\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


}
