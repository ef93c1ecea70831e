/*
 * Single-choice picker over TagsPoWrapper rows, showing each tag's name with a check icon on the
 * selected row. The isSelect flags in datas are the only selection state. Binding reads them, and
 * a tap updates them, notifies clickCallback and redraws the rows it touched.
 */
package com.syrafen.alaskapad.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrafen.alaskapad.databinding.ItemSelectBinding
import com.syrafen.alaskapad.model.vo.TagsPoWrapper

class TagGroupSelectAdapter(val datas: ArrayList<TagsPoWrapper>):RecyclerView.Adapter<TagGroupSelectAdapter.SelectVH>() {
    private lateinit var mBinding: ItemSelectBinding
    /**
     * Called with the tapped index and the row's state before the tap, since it runs before
     * isSelect is flipped. False means the row is becoming selected, and true means it is being
     * cleared.
     */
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
        holder.item.text = data.tag.name
        holder.container.setOnClickListener {
            // Selecting a new row clears every other selected row first, so after the tap only
            // this one stays selected.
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
