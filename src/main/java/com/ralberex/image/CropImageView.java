package com.ralberex.image;


public class CropImageView extends androidx.appcompat.widget.AppCompatImageView {
}
