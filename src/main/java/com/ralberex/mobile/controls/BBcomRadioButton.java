package com.ralberex.mobile.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.ralberex.mobile.R;
import com.ralberex.utils.FontUtils;

/**
 * Reads BBcomTextView's styleable attributes. It may draw the text up to three extra times for
 * shadows and a gradient before the normal draw.
 */
public class BBcomRadioButton extends RadioButton {
	
	private Context context;
	// VARIABLES FROM XML ATTRIBUTES
	private boolean shadowInner; //Adds dark shadow to top of text
	private boolean shadowOuter; //Adds light shadow that may mitigate antialiasing slightly
	private int shadowInnerColor;
	private int shadowOuterColor;
	private int style; //font bold, medium, etc.
	private int gradient; //Adds gradient of height of the font
	private int colorTop;
	private int colorBottom;
	private boolean allowResize; //allow text to be resized to fit a diff font style

	public static enum BBcomTextGradients {
		NONE,
		LIGHT_GREY,
		MIDDLE_GREY,
		SEMI_DARK_GREY,
		DARK_GREY,
		BLUE,
		CUSTOM
	}
	
	public BBcomRadioButton(Context context) {
		super(context);
		style = 0;
		gradient = 0;
		this.context = context;
		// The code-only constructor has no shadows or gradient, white colors, and resizing on.
		colorTop = 0xFFFFFFFF;
		colorBottom = 0xFFFFFFFF;
		allowResize = true;
		// A 0.72 spacing multiplier tightens lines. onMeasure adds half a line back.
		this.setLineSpacing(0, (float) 0.72);
	}
	
    public BBcomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public BBcomRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(attrs);
    }
    
	private void init(AttributeSet attrs) {
        // Don't do anything when in editor mode. It has not the resource R.styleable.BBcomTextView.
        if (!isInEditMode()) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BBcomTextView);
			shadowInner = a.getBoolean(R.styleable.BBcomTextView_shadowInner, false);
			shadowOuter = a.getBoolean(R.styleable.BBcomTextView_shadowOuter, false);
			shadowInnerColor = a.getColor(R.styleable.BBcomTextView_shadowInnerColor, 0xFF000000);
			shadowOuterColor = a.getColor(R.styleable.BBcomTextView_shadowOuterColor, 0xFF000000);
			// Style 4 is the default font choice passed to FontUtils.chooseFont.
			style = a.getInt(R.styleable.BBcomTextView_styleFont, 4);
			gradient = a.getInt(R.styleable.BBcomTextView_gradient, 0);
			colorTop = a.getColor(R.styleable.BBcomTextView_colorTop, 0xFF000000);
			colorBottom = a.getColor(R.styleable.BBcomTextView_colorBottom, 0xFF000000);
			allowResize = a.getBoolean(R.styleable.BBcomTextView_allowResize, true);
			//Then recycle
			a.recycle();
			setTypeface();
			// setColors overwrites colorTop and colorBottom for gradients 1 to 5, so XML colors
			// take effect only for 0 or 6.
			setColors();
			if(allowResize) {
				this.setLineSpacing(0, (float) 0.72);
			}
        }
    }
	
	//SETS FONT FACE/STYLE BASED ON NUMERIC STYLE PARAMETER GIVEN TO CONSTRUCTOR
	private void setTypeface() {
		this.setTypeface(FontUtils.chooseFont(context, style));
	}
	
	public void setGradient(BBcomTextGradients gradient) {
		// The numeric codes do not follow enum order: DARK_GREY is 3 and SEMI_DARK_GREY is 5.
		switch(gradient) {
		case NONE:
			this.gradient = 0;
			break;
		case LIGHT_GREY:
			this.gradient = 1;
			break;
		case MIDDLE_GREY:
			this.gradient = 2;
			break;
		case DARK_GREY:
			this.gradient = 3;
			break;
		case BLUE:
			this.gradient = 4;
			break;
		case SEMI_DARK_GREY:
			this.gradient = 5;
			break;
		case CUSTOM:
			this.gradient = 6;
			break;
		}
		setColors();
	}
	
	private void setColors() {
		switch (gradient) {
		case 1:
			colorTop = 0xffffffff; 
			colorBottom = 0xff7e7e74;
			break;
		case 2:
			colorTop = 0xffa2a2a2; 
			colorBottom = 0xff6e6e64;
			break;
		case 3:
			colorTop = 0xff838383; 
			colorBottom = 0xff454545;
			break;
		case 4:
			colorTop = 0xff37aeda; 
			colorBottom = 0xff067da9;
			break;
		case 5:
			colorTop = 0xffaeafb0;
			colorBottom = 0xff7b7c7d;
			break;
		case 0:
			break;
		case 6:
			break;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int extraHeight = 0;
		if(allowResize) {
			final Layout layout = this.getLayout();
			// Height of the last line. Half of it is added, so a 40 px line adds 20 px.
			extraHeight = (layout.getLineBottom(layout.getLineCount()-1) - layout.getLineTop(layout.getLineCount()-1));
		}
		setMeasuredDimension(this.getMeasuredWidth(), this.getMeasuredHeight() + (extraHeight/2));
	}
	
	public void setAllowResize(Boolean allowResize) {
		this.allowResize = allowResize;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Extra passes draw first. The final super.onDraw reuses whatever shadow or shader the
		// last pass left on the paint.
		createShadowAndGradient(canvas);
		super.onDraw(canvas);
	}

	private void createShadowAndGradient(Canvas canvas){
		if (shadowInner){
			//ITEMS TO COMPLETE THE SHADOW/OUTLINE EFFECT
			getPaint().setShadowLayer((float) 0.5, 0, -1, shadowInnerColor);
			getPaint().setShader(null);
			super.onDraw(canvas);
		}
		
		if (shadowOuter) {
			//ITEMS TO COMPLETE THE A LIGHT SHADOW EFFECT POSSIBLY REDUCING ROUGHNESS OF EDGE
			getPaint().setShadowLayer((float) 0.5, 0, 1, shadowOuterColor);
			getPaint().setShader(null);
			super.onDraw(canvas);			
		}
				
		//GRADIENT APPLIED ONTO TEXT
		if (gradient > 0) {
			//ITEMS TO COMPLETE THE GRADIENT
			float height = this.getPaint().getTextSize();
			//Remove shadow for gradient since it makes the gradient invisible
			getPaint().clearShadowLayer();
			// The bottom color is at y equal to the text size and the top color at 0, clamped
			// beyond. The shader stays on the paint for later draws.
			Shader shader = new LinearGradient(0, height, 0, 0, colorBottom, colorTop, Shader.TileMode.CLAMP);  
			getPaint().setShader(shader);
			super.onDraw(canvas);
		}	
	}
}
