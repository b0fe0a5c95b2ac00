/*
 * Compound row view for basketball odds. It shows a bold title, the first (opening) values on the
 * c_ row and the current values on the j_ row, each as home, handicap and away. Both constructors
 * inflate the layout and look up the TextViews, so initData can be called at any time after
 * construction. Only the current row is recolored, from color strings sent with the data.
 */
package com.game.weight;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.rthttp.bean.GameExponentBean;
import com.game.R;

public class BasketGameIndexEuView extends LinearLayout {

    /**
     * Kept for resource lookups of background and text colors in initData.
     */
    private Context context;

    /**
     * Container whose background initData sets from the type argument.
     */
    private LinearLayout eu_layout;

    private TextView tv_title;

    /**
     * Opening values, taken from getFirst() and never recolored.
     */
    private TextView c_hom_win;
    private TextView c_pan;
    private TextView c_away_win;

    /**
     * Current values, taken from getCurrent() and recolored by their color fields.
     */
    private TextView j_hom_win;
    private TextView j_pan;
    private TextView j_away_win;

    public BasketGameIndexEuView(Context context) {
        super(context);
        initView(context);
    }

    public BasketGameIndexEuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout's children to this LinearLayout, so the
        // lookups below find them through the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.game_basket_index_eu_item,this);
        eu_layout = view.findViewById(R.id.eu_layout);
        tv_title = view.findViewById(R.id.tv_title);
        c_hom_win = view.findViewById(R.id.c_hom_win);
        c_pan = view.findViewById(R.id.c_pan);
        c_away_win = view.findViewById(R.id.c_away_win);
        j_hom_win = view.findViewById(R.id.j_hom_win);
        j_pan = view.findViewById(R.id.j_pan);
        j_away_win = view.findViewById(R.id.j_away_win);
    }



    /**
     * type 0 gives a white background and any other value gives color_f9f9; for example, type 1
     * gives color_f9f9. The bean and both its getFirst() and getCurrent() must be non-null,
     * because they are dereferenced without checks.
     */
    public final void initData(int type,String title,GameExponentBean.infoBaseBean exponentBaseBean){

        eu_layout.setBackgroundColor(type==0?context.getResources().getColor(com.common.R.color.white):context.getResources().getColor(com.common.R.color.color_f9f9));
        tv_title.setText(title);
        tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        c_hom_win.setText(exponentBaseBean.getFirst().getHome_compensation());
        c_pan.setText(exponentBaseBean.getFirst().getHandicap());
        c_away_win.setText(exponentBaseBean.getFirst().getAway_compensation());

        j_hom_win.setText(exponentBaseBean.getCurrent().getHome_compensation());
        j_pan.setText(exponentBaseBean.getCurrent().getHandicap());
        j_away_win.setText(exponentBaseBean.getCurrent().getAway_compensation());

        // "red" maps to color_e442, "green" to color_37d8, and any other string, such as "blue",
        // to color_6868. A null color leaves the text color as it was, including one set by an
        // earlier initData call on this view.
        String locationColor = exponentBaseBean.getCurrent().getHome_compensation_color();
        if (locationColor!=null){
            if (locationColor.equals("red")){
                j_hom_win.setTextColor(context.getResources().getColor(R.color.color_e442));
            }else if (locationColor.equals("green")){
                j_hom_win.setTextColor(context.getResources().getColor(R.color.color_37d8));
            }else {
                j_hom_win.setTextColor(context.getResources().getColor(R.color.color_6868));
            }
        }

        // Same color mapping for the current handicap; null again leaves its color unchanged.
        String panColor = exponentBaseBean.getCurrent().getHandicap_color();
        if (panColor!=null){
            if (panColor.equals("red")){
                j_pan.setTextColor(context.getResources().getColor(R.color.color_e442));
            }else if (panColor.equals("green")){
                j_pan.setTextColor(context.getResources().getColor(R.color.color_37d8));
            }else {
                j_pan.setTextColor(context.getResources().getColor(R.color.color_6868));
            }
        }

        // Same color mapping for the current away value.
        String visitingColor = exponentBaseBean.getCurrent().getAway_compensation_color();
        if (visitingColor!=null){
            if (visitingColor.equals("red")){
                j_away_win.setTextColor(context.getResources().getColor(R.color.color_e442));
            }else if (visitingColor.equals("green")){
                j_away_win.setTextColor(context.getResources().getColor(R.color.color_37d8));
            }else {
                j_away_win.setTextColor(context.getResources().getColor(R.color.color_6868));
            }
        }
    }

}
