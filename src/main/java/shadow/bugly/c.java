/*
 * Subclasses name their tables through c() and build them in a(SQLiteDatabase). The two
 * three-argument methods a and b each drop every named table and then call a(SQLiteDatabase) to
 * recreate them. The default a(SQLiteDatabase) and a(StrategyBean) do nothing.
 */
package shadow.bugly;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import shadow.bugly.crashreport.common.strategy.StrategyBean;
import shadow.bugly.proguard.ah;

public abstract class c
{
    public String b_2;
    public String c_2;
    public int a_3;
    
    public abstract void a(final Context p0, final boolean p1, final a p2);
    
    public void a(final SQLiteDatabase sqLiteDatabase) {
    }
    
    public void a(final StrategyBean strategyBean) {
    }
    
    /**
     * Both int arguments are ignored. A null result from c() skips the whole reset. c() is called
     * twice, so it should return the same names each time.
     */
    public void a(final SQLiteDatabase sqLiteDatabase, final int n, final int n2) {
        try {
            if (this.c() == null) {
                return;
            }
            // Drop every known table, then recreate the schema
            for (final String s : this.c()) {
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + s);
            }
            // With the empty default, the tables stay dropped unless a subclass overrides this.
            this.a(sqLiteDatabase);
        }
        catch (Throwable t) {
            // The stack trace is printed only when ah.b returns false for the throwable. Either
            // way, nothing is rethrown.
            if (!ah.b(t)) {
                t.printStackTrace();
            }
        }
    }
    
    /**
     * Follows the same drop-and-recreate steps as the three-argument a.
     */
    public void b(final SQLiteDatabase sqLiteDatabase, final int n, final int n2) {
        try {
            if (this.c() == null) {
                return;
            }
            // Drop every known table, then recreate the schema
            for (final String s : this.c()) {
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + s);
            }
            this.a(sqLiteDatabase);
        }
        catch (Throwable t) {
            if (!ah.b(t)) {
                t.printStackTrace();
            }
        }
    }
    
    public abstract String[] c();
}
