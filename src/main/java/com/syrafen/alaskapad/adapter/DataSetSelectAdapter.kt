/*
 * Renders DataVersionWrapper rows as a single-choice picker: each row shows its version name, and
 * a check icon plus the selected state when the wrapper's isSelect is true. onBindViewHolder draws
 * each row from those flags. A row tap rewrites the flags in datas, reports through clickCallback,
 * then asks RecyclerView to redraw every row it changed.
 */
package com.syrafen.alaskapad.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrafen.alaskapad.databinding.ItemSelectBinding
import com.syrafen.alaskapad.model.vo.DataVersionWrapper

class DataSetSelectAdapter(val datas: ArrayList<DataVersionWrapper>):RecyclerView.Adapter<DataSetSelectAdapter.SelectVH>() {

    private lateinit var mBinding: ItemSelectBinding
    var clickCallback: ((Int,Boolean) -> Unit)? = null

    inner class SelectVH(binding: ItemSelectBinding):RecyclerView.ViewHolder(binding.root){
        val container = binding.root
        val item = binding.tvName
        val iv_select = binding.ivSelect
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectVH {
        mBinding = ItemSelectBinding.inflate(
            LayoutInflater.from(parent.context),parent,false)
        return SelectVH(mBinding)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: SelectVH, position: Int) {
        val data = datas[position]
        holder.container.isSelected = data.isSelect
        holder.item.isSelected = data.isSelect
        holder.iv_select.visibility = if (data.isSelect) View.VISIBLE else View.GONE
        holder.item.text = data.version.name
        holder.container.setOnClickListener {
            // Picking an unselected row first clears and redraws each other selected row. For
            // example, with row 1 selected, tapping row 3 clears row 1, calls back (3, false),
            // then marks row 3. Tapping row 3 again calls back (3, true) and clears it.
            if (!datas[position].isSelect) {
                datas.forEachIndexed { index, it ->
                    if (it.isSelect) {
                        it.isSelect = false
                        notifyItemChanged(index)
                    }
                }
                clickCallback?.invoke(position,false)
            }else{
                clickCallback?.invoke(position,true)
            }
            datas[position].isSelect = !datas[position].isSelect
            notifyItemChanged(position)
        }
    }

}
