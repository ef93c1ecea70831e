/*
 * Lists VersionWrapper rows as a single-choice picker labelled with each version's version string.
 * Each tap toggles the row's isSelect flag in datas, first clearing any other selected row when
 * the tapped one was unselected. It then tells clickCallback the tapped index and that row's state
 * before the tap.
 */
package com.syrafen.alaskapad.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrafen.alaskapad.databinding.ItemSelectBinding
import com.syrafen.alaskapad.model.vo.VersionWrapper

// 版本选择 Adapter
class VersionSelectAdapter(val datas: ArrayList<VersionWrapper>) : RecyclerView.Adapter<VersionSelectAdapter.SelectVH>() {
    private lateinit var mBinding: ItemSelectBinding
    /**
     * Its Boolean is true when the tapped row was already selected and is being cleared, and false
     * when the row is being chosen.
     */
    var clickCallback: ((Int, Boolean) -> Unit)? = null

    inner class SelectVH(binding: ItemSelectBinding) : RecyclerView.ViewHolder(binding.root) {
        val container = binding.root
        val item = binding.tvName
        val iv_select = binding.ivSelect
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectVH {
        mBinding = ItemSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SelectVH(mBinding)
    }

    override fun getItemCount(): Int = datas.size

    override fun onBindViewHolder(holder: SelectVH, position: Int) {
        val data = datas[position]
        holder.container.isSelected = data.isSelect
        holder.item.isSelected = data.isSelect
        // The check icon is removed with GONE rather than hidden, so unselected rows take no
        // layout space for it.
        holder.iv_select.visibility = if (data.isSelect) View.VISIBLE else View.GONE

        // 显示版本号
        holder.item.text = data.version.version

        holder.container.setOnClickListener {
            if (!datas[position].isSelect) {
                datas.forEachIndexed { idx, it ->
                    if (it.isSelect) {
                        it.isSelect = false
                        notifyItemChanged(idx)
                    }
                }
                clickCallback?.invoke(position, false)
            } else {
                clickCallback?.invoke(position, true)
            }
            datas[position].isSelect = !datas[position].isSelect
            // Notifying the tapped position rebinds the row so its look matches the new flag.
            notifyItemChanged(position)
        }
    }
}
