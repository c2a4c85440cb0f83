/*
 * Finds the compiled binding classes on the test classpath and drives each one through reflection:
 * its static inflate methods are called with a themed inflater, and the public fields of the
 * resulting binding are walked recursively. Each bound view must lie under its own binding's root.
 * Failures are collected per class instead of stopping at the first one, and a single assertion at
 * the end reports them all, one line per class.
 */
package com.ralberex.mobile.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Every view-binding class inflates its layout through its own static inflate, and bind finds
 * every view it names: each public field is set, of its declared class, and (for an include)
 * holds a binding of the included layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsInflateTest {

    @Test
    public void everyBindingInflatesAndFindsAllItsViews() throws Exception {
        // Wraps the application in a Material Components theme, which those widgets check for when
        // they are created.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.Theme_MaterialComponents_Light_NoActionBar);
        // cloneInContext gives a separate inflater, so the factory set below leaves the shared one
        // from LayoutInflater.from untouched; an inflater accepts a factory only once.
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        // <fragment> tags need a hosting activity; here each stands as a frame keeping its id.
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context c, AttributeSet attrs) {
                // Returning null for every other tag lets the inflater create the view in the
                // normal way.
                return "fragment".equals(name) ? new FrameLayout(c, attrs) : null;
            }

            @Override
            public View onCreateView(String name, Context c, AttributeSet attrs) {
                // The three-argument form defers to the four-argument one with no parent.
                return onCreateView(null, name, c, attrs);
            }
        });

        List<String> failures = new ArrayList<>();
        TreeSet<String> names = bindingClassNames();
        // Guards against an empty scan, where the loop would pass without checking anything.
        assertTrue("no binding classes found", names.size() > 0);
        for (String name : names) {
            try {
                check(Class.forName(name), inflater, context);
            } catch (Throwable t) {
                // Reflective invoke wraps anything thrown inside inflate or bind in an
                // InvocationTargetException; unwrapping it reports the real cause.
                Throwable cause = t instanceof InvocationTargetException ? t.getCause() : t;
                // Only the text after the last dot is kept, so each failure line starts with the
                // simple binding name.
                failures.add(name.substring(name.lastIndexOf('.') + 1) + ": " + cause);
            }
        }
        // The joined failure list is the message, so one run names every broken binding at once.
        assertEquals(String.join("\n", failures), 0, failures.size());
    }

    private static void check(Class<?> cls, LayoutInflater inflater, Context context) throws Exception {
        ViewBinding binding;
        FrameLayout parent = new FrameLayout(context);
        try {
            // Only bindings of non-merge layouts have a one-argument inflate, so its absence
            // throws NoSuchMethodException and sends the class to the merge branch.
            Method inflate = cls.getMethod("inflate", LayoutInflater.class);
            binding = (ViewBinding) inflate.invoke(null, inflater);
            // The one-argument form must leave the root detached from any parent.
            assertEquals(null, binding.getRoot().getParent());
            // Inflating into a parent attaches the root only when asked.
            Method inflate3 = cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            // Passing true for attachToParent must make the given frame the parent of the root.
            ViewBinding attached = (ViewBinding) inflate3.invoke(null, inflater, parent, true);
            assertEquals(parent, attached.getRoot().getParent());
        } catch (NoSuchMethodException mergeRoot) {
            // A <merge> layout attaches its views straight to the given parent.
            Method inflate = cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
            binding = (ViewBinding) inflate.invoke(null, inflater, parent);
            // For a merge layout, getRoot returns the frame that was passed in, and the child
            // count proves the merged views actually landed there.
            assertEquals(parent, binding.getRoot());
            assertTrue(cls.getSimpleName(), parent.getChildCount() > 0);
        }
        // binding is the one-argument or merge binding at this point; the attached binding from
        // the three-argument inflate is not field-checked.
        checkFields(binding);
    }

    private static void checkFields(ViewBinding binding) throws Exception {
        for (Field f : binding.getClass().getDeclaredFields()) {
            // Only public instance fields are checked, so private and static members are skipped.
            if (!Modifier.isPublic(f.getModifiers()) || Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            Object value = f.get(binding);
            assertNotNull(binding.getClass().getSimpleName() + "." + f.getName(), value);
            // The object found must be an instance of the field's declared type.
            assertTrue(f.getName(), f.getType().isInstance(value));
            if (value instanceof ViewBinding) {
                // An included layout has its own binding, so its fields are checked against its
                // own root and not the outer one.
                checkFields((ViewBinding) value);
            } else {
                View view = (View) value;
                // Each bound view belongs to this layout's tree.
                assertTrue(f.getName(), view == binding.getRoot() || isInside(view, binding.getRoot()));
            }
        }
    }

    private static boolean isInside(View view, View root) {
        // Walks up through the parents until one is not a View, which covers both null and a
        // non-View tree top, and returns early once root is met.
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == root) {
                return true;
            }
        }
        return false;
    }

    private static TreeSet<String> bindingClassNames() throws Exception {
        // The directory that holds the compiled app classes, found through R.
        File r = new File(LayoutsInflateTest.class.getClassLoader().getResource("com/ralberex/mobile/R.class").toURI());
        // The binding classes are expected in a databinding folder beside R.class.
        File pkg = new File(r.getParentFile(), "databinding");
        TreeSet<String> names = new TreeSet<>();
        // If that folder is missing, list returns null and the loop throws a NullPointerException.
        for (String file : pkg.list()) {
            // Only names ending in Binding.class are kept, so inner classes, whose names end in
            // something like $1.class, are left out.
            if (file.endsWith("Binding.class")) {
                // Stripping ".class" gives the binary name Class.forName needs; the TreeSet sorts
                // the names so failures appear in name order.
                names.add("com.ralberex.mobile.databinding." + file.substring(0, file.length() - ".class".length()));
            }
        }
        return names;
    }
}
