/*
 * Extends the Swing TabStop, which has no setters, so that its position, alignment and leader can
 * be changed after construction. Each setter writes the named field through
 * ClassUtils.setFieldValue by reflection on the direct superclass of the runtime class, then logs
 * the value read back through the matching getter. Failures are logged and swallowed, so the
 * caller sees no error and the old value stays.
 */
package fix.rtf;

import javax.swing.text.TabStop;

import org.apache.log4j.Logger;

/**
 * BSTabStop is an extension of TabStop so certain protected fields can be set
 * via reflection.
 */
public class BSTabStop extends TabStop {
  
  private static final long serialVersionUID = 2267566191044198613L;

  private static Logger LOG = Logger.getLogger(BSTabStop.class);
  
  public BSTabStop() {
    // A tab stop built this way sits at position 0 with TabStop's default alignment and leader
    // until the setters change it.
    super(0.0f);
  }

  public BSTabStop(float pos) {
    super(pos);
  }

  public BSTabStop(float pos, int align, int leader) {
    super(pos, align, leader);
  }

  @Override
  public float getPosition() {
    return super.getPosition();
  }

  public void setPosition(float pos) {
    // The field is looked up as declared on the direct superclass of the runtime class, which is
    // TabStop for a plain BSTabStop. The name must match exactly because lookup is case sensitive.
    Class<? extends Object> superclass = this.getClass().getSuperclass();
    if (superclass != null) {
      LOG.debug(String.format("superclass: %s\n", superclass.getName()));
      try {
        ClassUtils.setFieldValue(this.getClass().getSuperclass(), "position",
            this, pos);
        LOG.debug(String.format("new position value: %f", this.getPosition()));
      } catch (SecurityException e) {
        LOG.error("Error: ", e);
      } catch (NoSuchFieldException e) {
        LOG.error("Error: ", e);
      } catch (IllegalArgumentException e) {
        LOG.error("Error: ", e);
      } catch (IllegalAccessException e) {
        LOG.error("Error: ", e);
      }
    }
  }

  @Override
  public int getAlignment() {
    return super.getAlignment();
  }

  public void setAlignment(int alignment) {
    Class<? extends Object> superclass = this.getClass().getSuperclass();
    if(superclass != null) {
      LOG.debug(String.format("superclass: %s\n", superclass.getName()));
      try {
        // The int is boxed and written into the superclass field; a failed lookup or access leaves
        // alignment unchanged.
        ClassUtils.setFieldValue(this.getClass().getSuperclass(), "alignment", this, alignment);
        LOG.debug(String.format("new alignment value: %d", this.getAlignment()));
      } catch (SecurityException e) {
        LOG.error("Error: ", e);
      } catch (NoSuchFieldException e) {
        LOG.error("Error: ", e);
      } catch (IllegalArgumentException e) {
        LOG.error("Error: ", e);
      } catch (IllegalAccessException e) {
        LOG.error("Error: ", e);
      }
    }
  }

  @Override
  public int getLeader() {
    return super.getLeader();
  }

  public void setLeader(int leader) {
    Class<? extends Object> superclass = this.getClass().getSuperclass();
    if(superclass != null) {
      LOG.debug(String.format("superclass: %s\n", superclass.getName()));
      try {
        // This follows the same pattern as setPosition: each of the four caught exceptions is only
        // logged, and the leader keeps its previous value.
        ClassUtils.setFieldValue(this.getClass().getSuperclass(), "leader", this,
            leader);
        LOG.debug(String.format("new leader value: %d", this.getLeader()));
      } catch (SecurityException e) {
        LOG.error("Error: ", e);
      } catch (NoSuchFieldException e) {
        LOG.error("Error: ", e);
      } catch (IllegalArgumentException e) {
        LOG.error("Error: ", e);
      } catch (IllegalAccessException e) {
        LOG.error("Error: ", e);
      }
    }
  }
  
}
