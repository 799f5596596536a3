/*
 * Holds flags, strings, a long, a class reference and an a_2 instance, all exposed through
 * getters. There are no setters here, so the fields keep whatever values they are given elsewhere.
 * Every getter except d() is synchronized on the instance. The getters e(), g() and h() fall back
 * to another object when their own field is null.
 */
package shadow.bugly;

import java.util.Map;

public class a
{
    private boolean l;
    private boolean m;
    private a_2 o;
    private boolean k;
    private boolean n;
    private String c;
    private String a;
    private String e;
    private String f;
    private long d;
    private String b_2;
    private Class<?> j;
    private boolean i;
    private boolean h;
    private boolean g;
    
    public synchronized boolean a() {
        return this.m;
    }
    
    public synchronized boolean b() {
        return this.k;
    }
    
    public synchronized boolean c() {
        return this.n;
    }
    
    public boolean d() {
        return this.l;
    }
    
    /**
     * If a is null, this reads field j of the object returned by
     * shadow.bugly.crashreport.common.info.b.b() on every call, so the result can change as that
     * object changes.
     */
    public synchronized String e() {
        if (this.a == null) {
            return shadow.bugly.crashreport.common.info.b.b().j;
        }
        return this.a;
    }
    
    public synchronized Class<?> f() {
        return this.j;
    }
    
    /**
     * Uses the same null fallback as e(), but reads field l.
     */
    public synchronized String g() {
        if (this.b_2 == null) {
            return shadow.bugly.crashreport.common.info.b.b().l;
        }
        return this.b_2;
    }
    
    /**
     * Uses the same null fallback as e(), but reads field c_2.
     */
    public synchronized String h() {
        if (this.c == null) {
            return shadow.bugly.crashreport.common.info.b.b().c_2;
        }
        return this.c;
    }
    
    public synchronized long i() {
        return this.d;
    }
    
    public synchronized String j() {
        return this.e;
    }
    
    public synchronized String k() {
        return this.f;
    }
    
    public synchronized boolean l() {
        return this.g;
    }
    
    public synchronized boolean m() {
        return this.i;
    }
    
    public synchronized boolean n() {
        return this.h;
    }
    
    public synchronized a_2 o() {
        return this.o;
    }
    
    /**
     * Both methods ignore their arguments and return null, so code reaching them through o() must
     * handle a null map or byte array.
     */
    public static class a_2
    {
        public synchronized Map<String, String> a(final int n, final String s, final String s2, final String s3) {
            return null;
        }
        
        public synchronized byte[] b(final int n, final String s, final String s2, final String s3) {
            return null;
        }
    }
}
