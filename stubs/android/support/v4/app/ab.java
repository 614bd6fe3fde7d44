// Stand-in for android.support.v4.app.FragmentTransaction under its obfuscated name ab.
package android.support.v4.app;

public class ab extends FragmentTransaction {

    ab(android.app.FragmentTransaction transaction) {
        super(transaction);
    }
}
