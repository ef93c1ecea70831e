/*
 * Single-choice picker over TagPoWrapper rows that labels each row with the tag's des text rather
 * than its name. Selection state lives in each wrapper's isSelect flag in datas, and
 * onBindViewHolder draws the selected look and check icon from it. The row click updates the
 * flags, reports through clickCallback, then redraws the changed rows.
 */
package com.syrafen.alaskapad.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrafen.alaskapad.databinding.ItemSelectBinding
import com.syrafen.alaskapad.model.vo.TagPoWrapper

class TagSelectAdapter(val datas: ArrayList<TagPoWrapper>):RecyclerView.Adapter<TagSelectAdapter.SelectVH>() {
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
        holder.item.text = data.tag.des
        holder.container.setOnClickListener {
            // For an unselected row, clear all the others, report (position, false), then set it.
            // For a selected row, report (position, true), then clear it, which leaves nothing
            // selected.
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
            // Redrawing the tapped row here, after the others, refreshes its background, text
            // state and icon visibility.
            datas[position].isSelect = !datas[position].isSelect
            notifyItemChanged(position)
        }
    }

}
