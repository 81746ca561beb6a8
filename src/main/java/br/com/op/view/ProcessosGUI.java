/*
 * A modal dialog that shows one document's code, client and current type, offers every type from
 * TIPO_ORCAMENTO_PEDIDO in a combo box, and saves the chosen one. The constructor keeps the parent
 * view and the document, builds the components, then fills them. Processar writes the choice into
 * that same document object and asks OrcamentoPedidoDAO to rewrite it. Only when the save reports
 * success does the dialog reload the parent's table and close itself; Fechar just disposes it.
 */
package br.com.op.view;

import br.com.op.infra.beans.OrcamentoPedido;
import br.com.op.infra.beans.TipoOrcamentoPedido;
import br.com.op.infra.dao.OrcamentoPedidoDAO;
import br.com.op.infra.dao.TipoOrcamentoPedidoDAO;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Moves a document to another type: this is how an ORÇAMENTO becomes a PEDIDO.
 */
public class ProcessosGUI extends JDialog {

    private OrcamentoPedidoView orcamentoPedidoView;
    /**
     * The caller's own object, not a copy: processar changes its type in place, so the caller's
     * object holds the new type even before the table is reloaded.
     */
    private OrcamentoPedido orcamentoPedido;
    // DAOS
    private OrcamentoPedidoDAO orcamentoPedidoDAO;
    private TipoOrcamentoPedidoDAO tipoOrcamentoPedidoDAO;

    public ProcessosGUI(OrcamentoPedidoView orcamentoPedidoView, boolean modal, OrcamentoPedido orcamentoPedido) {
        super(orcamentoPedidoView, modal);
        this.orcamentoPedidoView = orcamentoPedidoView;
        this.orcamentoPedido = orcamentoPedido;
        orcamentoPedidoDAO = new OrcamentoPedidoDAO();
        tipoOrcamentoPedidoDAO = new TipoOrcamentoPedidoDAO();
        // The components must exist before setResources writes into them, so these two calls
        // cannot swap.
        initComponents();
        setResources();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="initComponents">
    private void initComponents() {

        jLabel1 = new JLabel();
        codigo = new JLabel();
        jLabel2 = new JLabel();
        cliente = new JLabel();
        jLabel3 = new JLabel();
        tipoAtual = new JLabel();
        jLabel4 = new JLabel();
        tipo = new JComboBox<>();
        processar = new JButton();
        fechar = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Processar documento");
        setResizable(false);
        // With no layout manager, each component is placed only by its setBounds call. Moving or
        // resizing one means editing those numbers and the 380 × 200 size below.
        getContentPane().setLayout(null);

        jLabel1.setText("Código:");
        getContentPane().add(jLabel1);
        jLabel1.setBounds(10, 10, 90, 20);
        getContentPane().add(codigo);
        codigo.setBounds(100, 10, 250, 20);

        jLabel2.setText("Cliente:");
        getContentPane().add(jLabel2);
        jLabel2.setBounds(10, 35, 90, 20);
        getContentPane().add(cliente);
        cliente.setBounds(100, 35, 250, 20);

        jLabel3.setText("Tipo:");
        getContentPane().add(jLabel3);
        jLabel3.setBounds(10, 60, 90, 20);
        getContentPane().add(tipoAtual);
        tipoAtual.setBounds(100, 60, 250, 20);

        jLabel4.setText("Novo tipo:");
        getContentPane().add(jLabel4);
        jLabel4.setBounds(10, 90, 90, 24);
        getContentPane().add(tipo);
        tipo.setBounds(100, 90, 250, 24);

        processar.setText("Processar");
        processar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                processarActionPerformed(evt);
            }
        });
        getContentPane().add(processar);
        processar.setBounds(130, 130, 105, 24);

        fechar.setText("Fechar");
        fechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fecharActionPerformed(evt);
            }
        });
        getContentPane().add(fechar);
        fechar.setBounds(245, 130, 105, 24);

        setSize(380, 200);
        setLocationRelativeTo(null);
    }// </editor-fold>

    private void processarActionPerformed(ActionEvent evt) {
        processar();
    }

    private void fecharActionPerformed(ActionEvent evt) {
        // Closes without saving; nothing on the document has been changed yet.
        dispose();
    }

    private void setResources() {
        codigo.setText(String.valueOf(orcamentoPedido.getCodigo()));
        cliente.setText(orcamentoPedido.getCodigo_cliente().getNome());
        tipoAtual.setText(orcamentoPedido.getTipo_orcamento_pedido().getDescricao());
        // Fills the combo with every type the DAO lists; with a non-empty list the model starts on
        // its first entry.
        tipo.setModel(new DefaultComboBoxModel<>(tipoOrcamentoPedidoDAO.listar().toArray(new TipoOrcamentoPedido[0])));
        // Moves the selection to the entry whose code equals the document's current type,
        // comparing codes rather than objects; if no code matches, the first entry stays selected.
        for (int i = 0; i < tipo.getItemCount(); i++) {
            if (tipo.getItemAt(i).getCodigo() == orcamentoPedido.getTipo_orcamento_pedido().getCodigo()) {
                tipo.setSelectedIndex(i);
            }
        }
    }

    private void processar() {
        // The type is set before saving, so if alterar fails the object still holds the new type
        // while the dialog stays open for another try.
        orcamentoPedido.setTipo_orcamento_pedido((TipoOrcamentoPedido) tipo.getSelectedItem());
        if (orcamentoPedidoDAO.alterar(orcamentoPedido)) {
            // Reloads the parent's table before closing, so it shows the new type.
            orcamentoPedidoView.carregarTabela();
            dispose();
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Variables">
    private JLabel cliente;
    private JLabel codigo;
    private JButton fechar;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JButton processar;
    private JComboBox<TipoOrcamentoPedido> tipo;
    private JLabel tipoAtual;
    // </editor-fold>
}
