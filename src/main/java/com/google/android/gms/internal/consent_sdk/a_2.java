/*
 * Holds two ints and an object, set directly by the first constructor or read from an XML element
 * by the second. The XML path reads styled attributes: index 0 sets a, and index 1 sets b. When b
 * names a layout resource, that layout is inflated as a ConstraintLayout and given to x.n_2.b.
 */
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

public final class a_2 {
    public int a;
    public int b;
    /**
     * c is an r_2 when the first constructor is used, and a new empty ArrayList when the parser
     * constructor is used. Callers must know which constructor ran before casting it.
     */
    public final Object c;

    public a_2(int id, int layout, r_2 children) {
        this.a = id;
        this.b = layout;
        this.c = children;
    }

    public a_2(Context context, XmlResourceParser parser) {
        this.c = new ArrayList();
        // -1 stands for no layout until attribute index 1 replaces it. a stays 0 if index 0 is
        // absent.
        this.b = -1;
        String typeName = null;
        // getIndexCount and getIndex report only the attributes present in the XML, so the loop
        // visits just those.
        TypedArray attributes = context.obtainStyledAttributes(Xml.asAttributeSet(parser), x.q_2.h);
        int indexCount = attributes.getIndexCount();

        for(int i = 0; i < indexCount; ++i) {
            int index = attributes.getIndex(i);
            if (index == 0) {
                this.a = attributes.getResourceId(index, this.a);
            } else if (index == 1) {
                int layoutId = attributes.getResourceId(index, this.b);
                this.b = layoutId;
                typeName = context.getResources().getResourceTypeName(layoutId);
                context.getResources().getResourceName(layoutId);
                // A layout reference is inflated and its constraints are read from it.
                if ("layout".equals(typeName)) {
                    x.n_2 constraints = new x.n_2();
                    LayoutInflater inflater = LayoutInflater.from(context);
                    // The layout is inflated without a parent, and its root must be a
                    // ConstraintLayout or this cast throws ClassCastException.
                    ConstraintLayout layout = (ConstraintLayout)inflater.inflate(layoutId, null);
                    constraints.b(layout);
                }
            }
        }

        // The TypedArray is released once the loop is done and must not be read after this call.
        attributes.recycle();
    }
}
