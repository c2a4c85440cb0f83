/*
 * Binds the block_product layout, a RelativeLayout containing a product image and four text views
 * for brand, rating, title and view-product. inflate creates the views and passes the root to
 * bind, which resolves the five children by id in field order and builds the binding only if all
 * of them are present. At the first absent child, bind throws a NullPointerException whose message
 * holds that child's resource name, so no field is ever null.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

/**
 * View binding for com.ralberex.mobile.R.layout.block_product.
 */
public final class BlockProductBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final BBcomTextView productBrand;

    @NonNull
    public final ImageView productImage;

    @NonNull
    public final BBcomTextView productRating;

    @NonNull
    public final BBcomTextView productTitle;

    @NonNull
    public final BBcomTextView viewProduct;

    private BlockProductBinding(
            @NonNull RelativeLayout rootView,
            @NonNull BBcomTextView productBrand,
            @NonNull ImageView productImage,
            @NonNull BBcomTextView productRating,
            @NonNull BBcomTextView productTitle,
            @NonNull BBcomTextView viewProduct
    ) {
        this.rootView = rootView;
        this.productBrand = productBrand;
        this.productImage = productImage;
        this.productRating = productRating;
        this.productTitle = productTitle;
        this.viewProduct = viewProduct;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BlockProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlockProductBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated without attaching so that the parent supplies layout params. addView below runs
        // only on request and then needs a non-null parent.
        View root = inflater.inflate(R.layout.block_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BlockProductBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so its last value, the id that failed, is still readable
        // by the throw after the block.
        int id;
        missingId: {
            // Lookup order matters only for the message. If product_image and view_product are
            // both missing, product_brand is found, product_image breaks out, and only
            // product_image is named.
            id = R.id.product_brand;
            BBcomTextView productBrand = (BBcomTextView) rootView.findViewById(id);
            if (productBrand == null) {
                break missingId;
            }

            id = R.id.product_image;
            ImageView productImage = (ImageView) rootView.findViewById(id);
            if (productImage == null) {
                break missingId;
            }

            id = R.id.product_rating;
            BBcomTextView productRating = (BBcomTextView) rootView.findViewById(id);
            if (productRating == null) {
                break missingId;
            }

            id = R.id.product_title;
            BBcomTextView productTitle = (BBcomTextView) rootView.findViewById(id);
            if (productTitle == null) {
                break missingId;
            }

            id = R.id.view_product;
            BBcomTextView viewProduct = (BBcomTextView) rootView.findViewById(id);
            if (viewProduct == null) {
                break missingId;
            }

            // The root cast requires a RelativeLayout; otherwise a ClassCastException is thrown
            // instead of the missing-view error.
            return new BlockProductBinding((RelativeLayout) rootView, productBrand, productImage,
                    productRating, productTitle, viewProduct);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
