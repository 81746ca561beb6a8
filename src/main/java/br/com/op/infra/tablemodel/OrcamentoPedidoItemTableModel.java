/*
 * Presents a list of OrcamentoPedidoItem beans as a read-only six-column Swing table, one row per
 * item, showing the product's code and description and the item's quantity and money values as
 * formatted text. Each mutating method changes the backing list and then fires a full data-changed
 * event so an attached JTable redraws.
 */
package br.com.op.infra.tablemodel;

import br.com.op.infra.beans.OrcamentoPedidoItem;
import br.com.systech.classes.biblioteca.BibliotecaBigDecimal;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class OrcamentoPedidoItemTableModel extends AbstractTableModel {

	private List<OrcamentoPedidoItem> cList = new ArrayList<>();
	private String[] colunas = new String[] { "Codigo", "Produto", "Quantidade", "Valor Unitário", "Valor Desconto", "Valor Total" };

	/**
	 * Only the product code column is declared Integer; the other five are String because
	 * getValueAt returns a description or values already formatted by BibliotecaBigDecimal.
	 */
	@Override
	public Class<?> getColumnClass(int columnIndex) {

		return columnIndex == 0 ? Integer.class : String.class;

	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;

	}

	@Override
	public String getColumnName(int columnIndex) {

		return colunas[columnIndex];

	}

	@Override
	public int getRowCount() {
		return cList.size();
	}

	@Override
	public int getColumnCount() {

		return colunas.length;
	}

	@Override
	public Object getValueAt(int linha, int coluna) {

		// Each item must carry a product, since columns 0 and 1 call through getCodigo_produto()
		// without a check.
		OrcamentoPedidoItem item = cList.get(linha);
		switch (coluna) {
		case 0:
			return item.getCodigo_produto().getCodigo();
		case 1:
			return item.getCodigo_produto().getDescricao();
		case 2:
			return BibliotecaBigDecimal.bigDecimalToString(item.getQuantidade());
		case 3:
			return BibliotecaBigDecimal.bigDecimalToString(item.getVlr_unitario());
		case 4:
			return BibliotecaBigDecimal.bigDecimalToString(item.getVlr_desconto());
		case 5:
			return BibliotecaBigDecimal.bigDecimalToString(item.getVlr_total());
		}
		return null;

	}

	public void addRow(OrcamentoPedidoItem iv) {

		this.cList.add(iv);
		this.fireTableDataChanged();

	}

	public void setRow(int indexItem, OrcamentoPedidoItem item) {

		this.cList.set(indexItem, item);
		this.fireTableDataChanged();

	}

	/**
	 * Keeps the caller's list itself as the backing list, so changes made later through that
	 * reference or through getList appear only after carregarMudancas fires an event.
	 */
	public void addList(List<OrcamentoPedidoItem> ivList) {

		this.cList = ivList;
		this.fireTableDataChanged();
	}

	public List<OrcamentoPedidoItem> getList() {

		return this.cList;
	}

	public void removeRow(int index) {

		this.cList.remove(index);
		this.fireTableDataChanged();
	}

	public void carregarMudancas() {
		this.fireTableDataChanged();
	}
}
