/*
 * Presents a list of OrcamentoPedido beans as a read-only six-column Swing table: code, client or
 * supplier name, emission date, subtotal, total and type description. Rows are appended one at a
 * time with addRow or replaced wholesale with addList, each followed by a full data-changed event.
 */
package br.com.op.infra.tablemodel;

import br.com.op.infra.beans.OrcamentoPedido;
import br.com.systech.classes.biblioteca.BibliotecaBigDecimal;
import br.com.systech.classes.biblioteca.BibliotecaDatas;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class OrcamentoPedidoTableModel extends AbstractTableModel {

	private List<OrcamentoPedido> cList = new ArrayList<>();
	private String[] colunas = new String[] { "Codigo", "Cliente / Fornecedor", "Emissão", "Valor Subtotal", "Valor Total", "Tipo" };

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

		// Columns 1 and 5 call through getCodigo_cliente() and getTipo_orcamento_pedido() without
		// a null check, so every bean must have both set; the emission date is shown as two-digit
		// day and month and four-digit year separated by slashes.
		OrcamentoPedido orcamentoPedido = cList.get(linha);
		switch (coluna) {
		case 0:
			return orcamentoPedido.getCodigo();
		case 1:
			return orcamentoPedido.getCodigo_cliente().getNome();
		case 2:
			return BibliotecaDatas.format(orcamentoPedido.getData_emissao(), "dd/MM/yyyy");
		case 3:
			return BibliotecaBigDecimal.bigDecimalToString(orcamentoPedido.getValor_subtotal());
		case 4:
			return BibliotecaBigDecimal.bigDecimalToString(orcamentoPedido.getValor_total());
		case 5:
			return orcamentoPedido.getTipo_orcamento_pedido().getDescricao();
		}
		return null;

	}

	public void addRow(OrcamentoPedido iv) {

		this.cList.add(iv);
		this.fireTableDataChanged();

	}

	/**
	 * Adopts the given list as the backing list rather than copying it, and getList hands that
	 * same list back.
	 */
	public void addList(List<OrcamentoPedido> ivList) {

		this.cList = ivList;
		this.fireTableDataChanged();
	}

	public List<OrcamentoPedido> getList() {

		return this.cList;
	}

}
