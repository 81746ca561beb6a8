/*
 * STAND-IN. The ERP's NF-e window signs the invoice and sends it to the tax authority's server,
 * which cannot be had here. This plain window only shows what Faturar hands it: the document's
 * code and client, its items and its total.
 */
package br.com.nfe.view.gui;

import br.com.op.infra.beans.OrcamentoPedido;
import br.com.op.infra.beans.OrcamentoPedidoItem;
import br.com.op.infra.tablemodel.OrcamentoPedidoItemTableModel;
import br.com.systech.classes.biblioteca.BibliotecaBigDecimal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class NFeGUI extends JFrame {

    private DocumentoView documentoView;
    private OrcamentoPedidoItemTableModel orcamentoPedidoItemTableModel;

    public NFeGUI(DocumentoView documentoView, OrcamentoPedido orcamentoPedido, List<OrcamentoPedidoItem> itens) {
        this.documentoView = documentoView;
        orcamentoPedidoItemTableModel = new OrcamentoPedidoItemTableModel();
        orcamentoPedidoItemTableModel.addList(itens);
        initComponents();
        documento.setText("Documento: " + orcamentoPedido.getCodigo());
        cliente.setText("Cliente: " + orcamentoPedido.getCodigo_cliente().getNome());
        valorTotal.setText("TOTAL: " + BibliotecaBigDecimal.bigDecimalToString(orcamentoPedido.getValor_total()));
    }

    private void initComponents() {

        documento = new JLabel();
        cliente = new JLabel();
        jScrollPane1 = new JScrollPane();
        tabela = new JTable();
        valorTotal = new JLabel();
        fechar = new JButton();

        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("NF-e");
        setResizable(false);
        getContentPane().setLayout(null);

        getContentPane().add(documento);
        documento.setBounds(10, 10, 300, 20);
        getContentPane().add(cliente);
        cliente.setBounds(10, 35, 600, 20);

        tabela.setModel(orcamentoPedidoItemTableModel);
        jScrollPane1.setViewportView(tabela);
        getContentPane().add(jScrollPane1);
        jScrollPane1.setBounds(10, 65, 600, 200);

        getContentPane().add(valorTotal);
        valorTotal.setBounds(10, 275, 300, 20);

        fechar.setText("Fechar");
        fechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        getContentPane().add(fechar);
        fechar.setBounds(505, 275, 105, 24);

        setSize(630, 345);
        setLocationRelativeTo(null);
    }

    private JLabel cliente;
    private JLabel documento;
    private JButton fechar;
    private JScrollPane jScrollPane1;
    private JTable tabela;
    private JLabel valorTotal;
}
