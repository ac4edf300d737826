/*
 * Fills a row layout from a map keyed by view ids, where each key holds a list of values for that
 * view. Image views take drawable ids. Text views take comma-separated tokens marked bg, fc, sw,
 * nw or tx. A one-entry list applies to every row, and a longer list is read by row position.
 */
package com.galnelor.youmi.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Map;

public class ListAdapter extends BaseAdapter {

    /**
     * Holds one value list per key, in key order; with ten slots, at most ten keys fit.
     */
    private ArrayList[] data= new ArrayList[10];
    private ArrayList key;
    private Map map;
    private Context context;
    private int layoutRes;

    public ListAdapter(Context context,int layoutResource,Map map,ArrayList key){
        this.context=context;
        this.map=map;
        this.key=key;
        this.layoutRes=layoutResource;
        for (int i=0;i<key.size();i++){
            data[i]=(ArrayList)map.get(key.get(i));
        }
    }

    @Override
    public int getCount() {
        // The row count comes from the first key's list alone, so any other list longer than one
        // entry must have at least this many entries.
        return data[0].size();
    }

    @Override
    public Object getItem(int position) {
        return data[0].get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView==null){
            convertView=LayoutInflater.from(context).inflate(layoutRes,parent,false);
        }

        for(int i=0;i<key.size();i++){
            // Keys double as view ids, so each must be an Integer id inside the row layout.
            View view=convertView.findViewById((Integer)key.get(i));
            ArrayList value = data[i];
            if(view instanceof AppCompatImageView){

                // An empty list leaves the view as it was inflated, or as the recycled row left
                // it.
                if(value.size()==1){
                    ((AppCompatImageView)view).setImageDrawable(context.getDrawable((Integer) value.get(0)));
                }
                else if(value.size()>1){
                    ((AppCompatImageView)view).setImageDrawable(context.getDrawable((Integer) value.get(position)));
                }
            }
            else if(view instanceof AppCompatTextView){
                String[] tokens=null;
                if(value.size()==1){
                    tokens=value.get(0).toString().split(",");
                }
                else if(value.size()>1){
                    tokens=value.get(position).toString().split(",");
                }

                // Tokens apply left to right, and bg clears the text. So "txHi" placed before a bg
                // token ends with no text, while "txHi" placed after it shows Hi over the new
                // background.
                if(tokens!=null)
                    for(int j=0;j<tokens.length;j++){
                        // Markers match anywhere in a token through contains, but the resource id
                        // is parsed from everything after the first two characters. A bg or fc
                        // token must therefore be the marker followed only by digits.
                        if(tokens[j].contains("bg")){
                            ((AppCompatTextView)view).setText("");
                            ((AppCompatTextView)view).setBackgroundDrawable(context.getDrawable(Integer.valueOf(tokens[j].substring(2))));
                        }
                        if(tokens[j].contains("fc")){
                            ((AppCompatTextView)view).setTextColor(context.getColor(Integer.valueOf(tokens[j].substring(2))));
                        }
                        if(tokens[j].contains("sw")){
                            ((AppCompatTextView)view).setVisibility(View.VISIBLE);
                        }
                        if(tokens[j].contains("nw")){
                            ((AppCompatTextView)view).setVisibility(View.GONE);
                        }
                        if(tokens[j].contains("tx")){
                            String[] tx=tokens[j].split(",");
                            for(int k=0;k<tx.length;k++){
                                if(tx[k].contains("tx")){
                                    ((AppCompatTextView)view).setText(tx[k].replace("tx",""));
                                    break;
                                }
                            }

                        }
                    }

            }
        }
        return convertView;
    }
}
